/*
 * Cleans up after one item's view animation. When the animation ends, the listener detaches itself
 * from the animator, resets the view's alpha and translation, and reports the entry back to owner.
 * Mode 0 uses the entry in item's field a; any other mode uses the one in b. The start callback
 * does no work in either mode.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class RecyclerAnimationListener extends AnimatorListenerAdapter{
	public final int mode;
	public final ViewPropertyAnimator animator;
	public final View view;
	public final rk owner;
	public final pk item;
	
	public RecyclerAnimationListener(rk itemAnimator,pk info,ViewPropertyAnimator viewPropertyAnimator,View view,int n) {
		mode=n;
		owner=itemAnimator;
		item=info;
		animator=viewPropertyAnimator;
		this.view=view;
	}
	
    @Override
    public final void onAnimationStart(Animator animator) {
        switch (mode) {
            case 0: {
                rk itemAnimator = owner;
                itemAnimator.getClass();
                return;
            }
            default: {
                rk itemAnimator = owner;
                itemAnimator.getClass();
                return;
            }
        }
    }
	
    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (mode) {
            case 0: {
                ViewPropertyAnimator viewPropertyAnimator = this.animator;
                // Clearing the listener first keeps later animations on the same
                // ViewPropertyAnimator from calling this end handler again.
                viewPropertyAnimator.setListener(null);
                View animatedView = this.view;
                // Alpha 1 and zero translation put the view back at rest, whatever point the
                // animation reached.
                animatedView.setAlpha(1.0f);
                animatedView.setTranslationX(0.0f);
                animatedView.setTranslationY(0.0f);
                pk info = item;
                rk itemAnimator = owner;
                // The entry goes to owner's c before it is removed from r, and i runs last, after
                // the removal.
                itemAnimator.c(info.a);
                itemAnimator.r.remove(info.a);
                itemAnimator.i();
                return;
            }
            default: {
                ViewPropertyAnimator viewPropertyAnimator = this.animator;
                viewPropertyAnimator.setListener(null);
                View animatedView = this.view;
                animatedView.setAlpha(1.0f);
                animatedView.setTranslationX(0.0f);
                animatedView.setTranslationY(0.0f);
                pk info = item;
                rk itemAnimator = owner;
                itemAnimator.c(info.b);
                itemAnimator.r.remove(info.b);
                itemAnimator.i();
                return;
            }
        }
    }
}
