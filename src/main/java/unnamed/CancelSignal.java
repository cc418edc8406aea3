/*
 * Holds a cancel flag and one listener for it. Setting a listener first waits while a cancel is in
 * progress, and if the signal is already canceled it calls the new listener at once.
 */
package unnamed;

import androidx.core.os.CancellationSignal;

public final class CancelSignal {
    public boolean canceled;
    public CancellationSignal.OnCancelListener cancelListener;
    public boolean inProgress;

    public final void setOnCancelListener(CancellationSignal.OnCancelListener listener) {
        synchronized (this) {
            // Waits on this object's monitor until inProgress is false; interrupts are ignored and
            // the wait is retried.
            while(this.inProgress) {
                try {
                    this.wait();
                } catch (InterruptedException ignored) {}
            }

            // Setting the same listener again returns without notifying it a second time.
            if (this.cancelListener == listener) {
                return;
            }
            this.cancelListener = listener;
            if (!this.canceled || listener == null) {
                return;
            }
        }
        // The listener is notified outside the lock.
        listener.onCancel();
    }
}
