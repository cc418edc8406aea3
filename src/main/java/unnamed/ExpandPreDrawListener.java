/*
 * A pre-draw listener that acts at most once. It removes itself from the view's tree observer and
 * then cancels that draw pass. Only if the behaviour's a still equals the state captured at
 * construction does it call the behaviour's s with the widget, the view, the button's o.a and
 * false.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.transformation.ExpandableBehavior;

public final class ExpandPreDrawListener implements ViewTreeObserver.OnPreDrawListener
{
    public final ExpandableBehavior behavior;
    public final View view;
    public final int expectedState;
    public final ExpandableItem widget;
    
    public ExpandPreDrawListener(final ExpandableBehavior behavior, final View view, final int expectedState, final ExpandableItem widget) {
        this.behavior = behavior;
        this.view = view;
        this.expectedState = expectedState;
        this.widget = widget;
    }
    
    @Override
    public final boolean onPreDraw() {
        final View view = this.view;
        // Removal happens before anything else, so later draws never reach this listener again,
        // even if the call below throws.
        view.getViewTreeObserver().removeOnPreDrawListener((ViewTreeObserver.OnPreDrawListener)this);
        final ExpandableBehavior behavior = this.behavior;
        // A state change between scheduling and drawing skips the call.
        if (behavior.a == this.expectedState) {
            final ExpandableItem widget = this.widget;
            behavior.s((View)widget, view, ((FloatingActionButton)widget).o.a, false);
        }
        // Returning false from onPreDraw cancels the current draw.
        return false;
    }
}
