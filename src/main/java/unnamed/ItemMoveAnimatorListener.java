/*
 * Listens to a view animation that translates an item by horizontal and vertical offsets. On
 * cancel it zeroes the translation of each axis that had a nonzero offset. On end it detaches
 * itself from the view animator, passes the holder to the owner's c, removes it from the owner's p
 * and calls the owner's i.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class ItemMoveAnimatorListener extends AnimatorListenerAdapter {

    public ItemMoveAnimatorListener(
            rk animator,
            final zi0 holder,
            int horizontalOffset,
            View view,
            int verticalOffset,
            ViewPropertyAnimator viewPropertyAnimator
    ) {
        super();
        this.owner = animator;
        this.holder = holder;
        this.horizontalDelta = horizontalOffset;
        this.itemView = view;
        this.verticalDelta = verticalOffset;
        this.animator = viewPropertyAnimator;
    }
    
    public final rk owner;
    public final zi0 holder;
    public final int horizontalDelta;
    public final View itemView;
    public final int verticalDelta;
    public final ViewPropertyAnimator animator;

    @Override
    public void onAnimationStart(
            Animator animator
    ) {
    }

    @Override
    public void onAnimationCancel(
            Animator animation
    ) {
        // An offset of 0 means that axis was not animated, so its translation is left as it is.
        if (this.horizontalDelta != 0) {
            this.itemView.setTranslationX(0F);
        }

        if (this.verticalDelta != 0) {
            this.itemView.setTranslationY(0F);
        }
    }

    @Override
    public void onAnimationEnd(
            Animator animator
    ) {
        // Detaching first keeps this listener from firing again for later animations run through
        // the same view animator.
        this.animator.setListener(null);
        this.owner.c(this.holder);
        this.owner.p.remove(this.holder);
        this.owner.i();
    }
}
