/*
 * Pre-draw hook that calls the layout's q with 0 before each frame.
 */
package unnamed;

import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Notifies the CoordinatorLayout before each draw.
 */
public final class CoordinatorPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public CoordinatorPreDrawListener(CoordinatorLayout layout) {
        super();
        this.layout = layout;
    }
    
    public final CoordinatorLayout layout;
    
    @Override
    public boolean onPreDraw() {
        this.layout.q(0);
        // Returning true lets the draw proceed; false would cancel this frame.
        return true;
    }
}
