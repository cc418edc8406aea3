/*
 * Wraps one animation so that a view leaving its parent stays drawn until the animation is done,
 * and then ends the parent's view transition for that child. Each frame's getTransformation sets
 * needsRedraw. A runnable posted to the parent checks that flag, and posts itself again while the
 * animation runs and frames keep arriving. When the wrapped animation ends, ended is set and this
 * object is handed to OnPreDrawOnce.install with the parent, and run() then ends the transition
 * and sets finished.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;

public final class DelayedRemovalAnimation extends AnimationSet implements Runnable {
    public boolean ended;
    public boolean finished;
    public boolean needsRedraw;
    public final ViewGroup parent;
    public final View child;

    /**
     * Passing false to super keeps each child animation's own interpolator instead of sharing one.
     * Posting here starts the polling loop in run().
     */
    public DelayedRemovalAnimation(Animation animation, ViewGroup viewGroup, View view) {
        super(false);
        this.needsRedraw = true;
        this.parent = viewGroup;
        this.child = view;
        addAnimation(animation);
        viewGroup.post(this);
    }

    @Override // android.view.animation.AnimationSet, android.view.animation.Animation
    public final boolean getTransformation(long currentTime, Transformation transformation) {
        this.needsRedraw = true;
        // After the end, this keeps asking for more frames only until run() has called
        // endViewTransition and set finished.
        if (this.ended) {
            return !this.finished;
        }
        if (!super.getTransformation(currentTime, transformation)) {
            this.ended = true;
            OnPreDrawOnce.install(this.parent, this);
        }
        return true;
    }

    @Override // android.view.animation.Animation
    public final boolean getTransformation(long currentTime, Transformation transformation, float scale) {
        this.needsRedraw = true;
        if (this.ended) {
            return this.finished ^ true;
        }
        if (!super.getTransformation(currentTime, transformation, scale)) {
            this.ended = true;
            OnPreDrawOnce.install(this.parent, this);
        }
        return true;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean ended = this.ended;
        ViewGroup viewGroup = this.parent;
        // If no frame arrived since the last post, needsRedraw is still false and the transition
        // ends even though ended is false, so a view whose animation stops being drawn is not held
        // forever.
        if (!ended && this.needsRedraw) {
            this.needsRedraw = false;
            viewGroup.post(this);
        } else {
            viewGroup.endViewTransition(this.child);
            this.finished = true;
        }
    }
}
