/*
 * Single animator update listener that serves two targets, picked by the kind fixed in the
 * constructor. Kind 0 copies the animated float into a DropdownController's end icon alpha, and
 * any other kind invalidates the parent of a tracked view on every frame.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class FadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {

public final int kind;
public final Object target;

public FadeUpdateListener(DropdownController target) {
this.kind = 0;
this.target = target;
}

public FadeUpdateListener(ProfileInstallerAdapter target, View arg) {
this.kind = 1;
this.target = target;
}

@Override
public final void onAnimationUpdate(ValueAnimator animation) {
switch (kind) {
case 0:
{
DropdownController controller = (DropdownController) target;
// The animator must produce Float values, or this cast fails.
float alpha = (Float) animation.getAnimatedValue();
controller.endIconView.setAlpha(alpha);
break;
}
default:
{
ProfileInstallerAdapter adapter = (ProfileInstallerAdapter) target;
// The adapter's target must be a ViewTracker whose view is attached, since its parent is cast to
// View and invalidated.
ViewTracker tracker = (ViewTracker) adapter.target;
View parent = (View) tracker.view.getParent();
parent.invalidate();
break;
}
}
}

}
