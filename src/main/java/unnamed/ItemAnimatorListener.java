/*
 * Animator listener for one holder's view, in one of two modes. The two constructors differ only
 * in argument order, and that order selects the mode. On end, each mode detaches itself from the
 * ViewPropertyAnimator and calls c with the holder. It then removes the holder from q in mode 0 or
 * from o in mode 1, and finally calls i. Start does nothing beyond a null check on itemAnimator.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * Mode 0 resets the view's alpha when the animation ends, mode 1 when it is cancelled.
 */
public final class ItemAnimatorListener extends AnimatorListenerAdapter {
    public final int mode;
    public final rk itemAnimator;
    public final zi0 holder;
    public final ViewPropertyAnimator viewAnimator;
    public final View view;

    /**
     * Passing the view animator before the view selects mode 0.
     */
    public ItemAnimatorListener(
            rk itemAnimator,
            zi0 holder,
            ViewPropertyAnimator viewAnimator,
            View view) {
        this.mode = 0;
        this.itemAnimator = itemAnimator;
        this.holder = holder;
        this.viewAnimator = viewAnimator;
        this.view = view;
    }

    /**
     * Passing the view before the view animator selects mode 1.
     */
    public ItemAnimatorListener(
            rk itemAnimator,
            zi0 holder,
            View view,
            ViewPropertyAnimator viewAnimator) {
        this.mode = 1;
        this.itemAnimator = itemAnimator;
        this.holder = holder;
        this.view = view;
        this.viewAnimator = viewAnimator;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // Both branches only call getClass, so a null itemAnimator throws here at animation start.
        switch (this.mode) {
            case 0:
            default:
                {
                    itemAnimator.getClass();
                    break;
                }
            case 1:
                {
                    itemAnimator.getClass();
                    break;
                }
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        int mode = this.mode;
        zi0 holder = this.holder;
        rk itemAnimator = this.itemAnimator;
        ViewPropertyAnimator viewAnimator = this.viewAnimator;
        View view = this.view;
        switch (mode) {
            case 0:
                {
                    // Clearing the listener first keeps this instance from hearing later
                    // animations run on the same ViewPropertyAnimator.
                    viewAnimator.setListener(null);
                    view.setAlpha(1.0f);
                    itemAnimator.c(holder);
                    // The holder leaves q before i is called, so i already sees it gone.
                    itemAnimator.q.remove(holder);
                    itemAnimator.i();
                    break;
                }
            default:
                {
                    viewAnimator.setListener(null);
                    itemAnimator.c(holder);
                    // Mode 1 leaves alpha as the animation set it when the animation completes
                    // normally.
                    itemAnimator.o.remove(holder);
                    itemAnimator.i();
                    break;
                }
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        switch (this.mode) {
            case 0:
            default:
                {
                    // Mode 0 adds nothing on cancel; its cleanup is only in onAnimationEnd.
                    super.onAnimationCancel(animator);
                    break;
                }
            case 1:
                {
                    // Mode 1 restores full opacity on cancel, without running the end cleanup
                    // here.
                    view.setAlpha(1.0f);
                    break;
                }
        }
    }
}
