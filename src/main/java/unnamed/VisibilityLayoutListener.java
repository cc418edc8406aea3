/*
 * A layout-change listener that ignores the changed view and its bounds. After each layout it
 * passes its own stored view to the tracker, but only while that view's visibility is VISIBLE (0).
 */
package unnamed;

import android.view.View;

public final class VisibilityLayoutListener implements View.OnLayoutChangeListener
{
    public final LayoutTracker tracker;
    public final View view;
    
    public VisibilityLayoutListener(final LayoutTracker tracker, final View view) {
        this.tracker = tracker;
        this.view = view;
    }
    
    @Override
    public final void onLayoutChange(final View view, final int n, final int n2, final int n3, final int n4, final int n5, final int n6, final int n7, final int n8) {
        final View tracked = this.view;
        if (tracked.getVisibility() == 0) {
            this.tracker.track(tracked);
        }
    }
}
