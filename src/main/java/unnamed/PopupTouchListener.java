/*
 * Touch listener with two behaviors chosen by kind. For a popup helper it schedules or cancels a
 * delayed runnable on the helper's handler. Otherwise it passes touches to a GestureDetector only
 * while the touched view is checked.
 */
package unnamed;

import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;
import android.widget.PopupWindow;

public final class PopupTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public PopupTouchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int kind2 = this.kind;
        Object obj = this.target;
        // Stays false unless the gesture detector consumes the event, so the popup branch never
        // consumes touches.
        boolean z = false;
        switch (kind2) {
            case 0:
                PopupMenuHelper popupMenuHelper = (PopupMenuHelper) obj;
                DismissRunnable dismissRunnable = popupMenuHelper.dismissRunnable;
                Handler handler = popupMenuHelper.handler;
                PopupWindow popupWindow = popupMenuHelper.popupWindow;
                int action = motionEvent.getAction();
                // Coordinates are truncated to ints and tested against the popup's size, so x
                // equal to the width counts as outside.
                int x = (int) motionEvent.getX();
                int y = (int) motionEvent.getY();
                // A press inside the showing popup schedules the runnable; a release cancels it.
                if (action != 0 || popupWindow == null || !popupWindow.isShowing() || x < 0 || x >= popupWindow.getWidth() || y < 0 || y >= popupWindow.getHeight()) {
                    // Any other action, or a press outside the popup, changes nothing.
                    if (action == 1) {
                        handler.removeCallbacks(dismissRunnable);
                        break;
                    }
                } else {
                    handler.postDelayed(dismissRunnable, 250L);
                    break;
                }
                break;
            default:
                // The touched view must implement Checkable, or this cast throws.
                Checkable checkable = (Checkable) view;
                if (checkable.isChecked()) {
                    z = ((GestureDetector) obj).onTouchEvent(motionEvent);
                    break;
                }
                break;
        }
        return z;
    }
}
