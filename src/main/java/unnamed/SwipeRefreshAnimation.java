/*
 * Animation that drives a SwipeRefreshLayout by mode: growing the progress, shrinking it, sliding
 * the indicator toward a target while scaling its ring down, or passing the fraction to k.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SwipeRefreshAnimation extends Animation {
    public final int mode;
    public final SwipeRefreshLayout refreshLayout;

    public SwipeRefreshAnimation(SwipeRefreshLayout swipeRefreshLayout, int i) {
        this.mode = i;
        this.refreshLayout = swipeRefreshLayout;
    }

    @Override
    public final void applyTransformation(float f, Transformation transformation) {
        SwipeRefreshLayout swipeRefreshLayout = this.refreshLayout;
        switch (this.mode) {
            case 0:
                swipeRefreshLayout.setAnimationProgress(f);
                return;
            case 1:
                // Runs the progress backwards: at f 0.25 the progress is 0.75.
                swipeRefreshLayout.setAnimationProgress(1.0f - f);
                return;
            case 2:
                int abs = swipeRefreshLayout.x - Math.abs(swipeRefreshLayout.w);
                int i = swipeRefreshLayout.v;
                // The offset is relative to the current top. Example: x 100, w -20, v 10 and f 0.5
                // give abs 80 and a target of 10 + 35 = 45.
                swipeRefreshLayout.setTargetOffsetTopAndBottom((i + ((int) ((abs - i) * f))) - swipeRefreshLayout.t.getTop());
                ProgressDrawable progressDrawable = swipeRefreshLayout.z;
                float f2 = 1.0f - f;
                float f3 = progressDrawable.ring.scale;
                // The ring scale falls from 1 to 0 with the fraction and is written only when it
                // changes, but the drawable is redrawn every frame.
                if (f2 != f3) {
                    progressDrawable.ring.scale = f2;
                }
                progressDrawable.invalidateSelf();
                return;
            default:
                swipeRefreshLayout.k(f);
                return;
        }
    }
}
