/*
 * Animator listener that sets the visibility and alpha of two views at one end of a crossfade,
 * depending on the direction flag.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class CrossfadeListener extends AnimatorListenerAdapter {
    public final boolean fadeIn;
    public final View fromView;
    public final View toView;

    @Override
    public final void onAnimationStart(Animator animator) {
        // Only in the fadeIn direction, at the start, fromView is shown and toView is hidden at
        // zero alpha. Nothing is changed at the end in this direction.
        if (this.fadeIn) {
            fromView.setVisibility(View.VISIBLE);
            toView.setAlpha(0.0f);
            toView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Only when fadeIn is false, at the end, fromView is hidden and toView is left fully
        // opaque and visible.
        if (!this.fadeIn) {
            fromView.setVisibility(View.INVISIBLE);
            toView.setAlpha(1.0f);
            toView.setVisibility(View.VISIBLE);
        }
    }

    public CrossfadeListener(boolean fadeIn, View fromView, View toView) {
        this.fadeIn = fadeIn;
        this.fromView = fromView;
        this.toView = toView;
    }
}
