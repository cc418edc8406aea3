package unnamed;

/**
 * One-argument function from Object to Object, applied by SequenceWrapper.
 */
public interface Transform
{
    Object invoke(Object p1);
}
