/*
 * Holds an enabled flag and reports each setEnabled call to one optional listener with the new
 * value, even when the value did not change. The constructor stores its value without notifying
 * anyone.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ObservableFlag {
    public EnabledListener listener;
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    public boolean enabled;

    public ObservableFlag(boolean z) {
        this.enabled = z;
    }

    public final void setEnabled(boolean z) {
        this.enabled = z;
        // Read into a local once so the null check and the call see the same listener.
        EnabledListener enabledListener = this.listener;
        if (enabledListener != null) {
            enabledListener.accept(z);
        }
    }

    public abstract void onStateChanged();
}
