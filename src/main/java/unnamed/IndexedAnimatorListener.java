/*
 * Animator callbacks that drive a LoopAnimator, with the index choosing the role. Index 0 steps
 * the frame on each repeat, index 1 advances the owner and notifies its listener on end, and any
 * other index only calls the adapter's default.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class IndexedAnimatorListener extends AnimatorListenerAdapter {

    public final int index;

    public final LoopAnimator owner;

    public IndexedAnimatorListener(LoopAnimator owner, int index) {
        super();
        this.index = index;
        this.owner = owner;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        switch (index) {
            case 0: {
                super.onAnimationRepeat(animation);
                // Wraps back to the first frame: with 3 frames, index 2 becomes (2 + 1) % 3 = 0.
                // An empty frames array would make this a division by zero.
                owner.frameIndex = (owner.frameIndex + 1) % owner.sequence.frames.length;
                owner.frameChanged = true;
                break;
            }
            default: {
                super.onAnimationRepeat(animation);
                break;
            }
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (index) {
            case 1: {
                super.onAnimationEnd(animation);
                // advance runs before the listener, so onAnimated sees the owner after its step;
                // with a null listener nothing is notified.
                owner.advance();
                if (owner.listener != null) {
                    owner.listener.onAnimated(owner.target);
                }
                break;
            }
            default: {
                super.onAnimationEnd(animation);
                break;
            }
        }
    }

}
