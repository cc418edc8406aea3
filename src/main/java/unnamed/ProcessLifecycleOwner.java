/*
 * Process-wide lifecycle owner that counts resumed activities and moves its registry to resumed
 * only when the count rises from zero.
 */
package unnamed;

import android.os.Handler;

import androidx.lifecycle.Lifecycle$Event;
import androidx.lifecycle.LifecycleRegistry;

import java.util.Objects;

public final class ProcessLifecycleOwner implements LifecycleProvider {
    public static final ProcessLifecycleOwner INSTANCE = new ProcessLifecycleOwner();
    public Handler handler;
    public final LifecycleRegistry registry;
    public int startedCounter = 0;
    public int resumedCounter = 0;
    /**
     * Both flags start true, so the first resume dispatches ON_RESUME.
     */
    public boolean pauseSent = true;
    public boolean stopSent = true;

    public final ClockRunnable delayedPauseRunnable = new ClockRunnable(11, this);
    public final ProfileInstallerAdapter initializationRunnable = new ProfileInstallerAdapter(12, this);

    public ProcessLifecycleOwner() {
        this.registry = new LifecycleRegistry(this);
    }

    public final void activityResumed() {
        int i = this.resumedCounter + 1;
        this.resumedCounter = i;
        // If a pause is still pending when the count returns to 1, the delayed runnable is
        // cancelled instead of sending a new resume. A quick switch between activities therefore
        // produces no pause/resume pair.
        if (i == 1) {
            if (!this.pauseSent) {
                Handler handler = this.handler;
                // handler must be assigned before a resume finds pauseSent false, or
                // requireNonNull throws.
                Objects.requireNonNull(handler);
                handler.removeCallbacks(this.delayedPauseRunnable);
                return;
            }
            this.registry.handleLifecycleEvent(Lifecycle$Event.ON_RESUME);
            this.pauseSent = false;
        }
    }

    @Override
    public final LifecycleBase getLifecycle() {
        return this.registry;
    }
}
