/*
 * Delivers one lifecycle event to its observer and tracks the state before, during and after the
 * call.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.Objects;

public final class LifecycleEventDispatcher {

    public Lifecycle.State currentState;
    public LifecycleEventObserver observer;

    /**
     * While the observer runs, currentState holds the lower of the old and target states, so a
     * downward move is visible during the callback. Afterwards it becomes the target state.
     * currentState must be set before the first call, or requireNonNull throws.
     */
    public final void dispatchEvent(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        Lifecycle.State state = event.getTargetState();
        Lifecycle.State minState = this.currentState;
        Objects.requireNonNull(minState);
        if (state.compareTo(minState) < 0) {
            minState = state;
        }
        this.currentState = minState;
        this.observer.onStateChanged(lifecycleOwner, event);
        this.currentState = state;
    }
}
