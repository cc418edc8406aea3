package unnamed;

/**
 * Implemented by anything that can hand out its StreamRegistry store.
 */
public interface ViewModelStoreOwner {

    public abstract StreamRegistry getViewModelStore();
}
