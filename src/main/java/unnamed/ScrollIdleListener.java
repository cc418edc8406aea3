/*
 * Tells a ScrollSettleHandler each time a RecyclerView comes to rest after it really moved.
 * onScrolled sets the dragging flag on any nonzero delta, and the next idle state clears it and
 * fires onScrollSettled once.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollIdleListener extends ScrollCallback {

    public final ScrollSettleHandler listener;
    public boolean dragging;

    public ScrollIdleListener(ScrollSettleHandler listener) {
        this.listener = listener;
        this.dragging = false;
    }

    @Override
    public void onStateChanged(RecyclerView recyclerView, int newState) {
        // Clearing the flag before the callback means repeated idle events without movement do not
        // fire again.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && dragging) {
            dragging = false;
            listener.onScrollSettled();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // A call with no movement leaves the flag alone.
        if (dx == 0 && dy == 0) return;
        dragging = true;
    }

}
