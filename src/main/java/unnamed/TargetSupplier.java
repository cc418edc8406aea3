package unnamed;

/**
 * Gives back the object a merged callback (CallbackDispatcher) was built with.
 */
public interface TargetSupplier {
    Object getTarget();
}
