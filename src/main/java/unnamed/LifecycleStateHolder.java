/*
 * LifecycleState subclass that forwards owner and callback unchanged and reports itself active at
 * all times.
 */
package unnamed;

public final class LifecycleStateHolder extends LifecycleState {

    public LifecycleStateHolder(androidx.lifecycle.b lifecycleOwner, Callback callback) {
        super(lifecycleOwner, callback);
    }

    @Override
    public final boolean isActive() {
        return true;
    }

}
