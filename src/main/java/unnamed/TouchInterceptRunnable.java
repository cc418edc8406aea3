/*
 * Runnable posted for a TouchTracker. Kind 0 only asks the view's parent to stop intercepting
 * touches, and any other kind runs the long-press step.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public final class TouchInterceptRunnable implements Runnable {
    
    public final int kind;
    
    public final TouchTracker host;
    
    public TouchInterceptRunnable(TouchTracker touchTracker, int atom) {
        kind = atom;
        host = touchTracker;
    }
    
    @Override
    public final void run() {
        int action = kind;
        TouchTracker host = this.host;
        switch (action) {
            case 0:
                ViewParent parent = host.view.getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                return;
            default:
                // Pending work is cancelled first; the rest runs only for an enabled view that is
                // not long-clickable, and only when canTriggerLongPress allows it.
                host.cancelPending();
                View view = host.view;
                if (view.isEnabled() && !view.isLongClickable()) {
                    if (host.canTriggerLongPress()) {
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        long now = SystemClock.uptimeMillis();
                        // A synthetic event with action 3 at 0,0, stamped with the current uptime,
                        // is fed to the view and then recycled, and longPressFired is set so the
                        // tracker can tell this path ran.
                        final MotionEvent event = MotionEvent.obtain(now, now, 3, 0, 0, 0);
                        view.onTouchEvent(event);
                        event.recycle();
                        host.longPressFired = true;
                    }
                }
                return;
        }
    }
}
