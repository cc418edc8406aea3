package unnamed;

/**
 * Supplies a key's name together with a Class for it.
 */
public interface KeyClassProvider
{
    String getKeyName();
    
    Class getType();
}
