/*
 * Relays animator events to the callbacks held in owner's list f. In mode 0, the start of an
 * animation calls b on each callback. In mode 1, the end of an animation first runs pm.a on the
 * owner and then calls a on each callback.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.ArrayList;

public final class AnimatorCallbackAdapter extends AnimatorListenerAdapter{
	
	public final pm owner;
	
	/**
	 * Chooses which event is handled: 0 for start and 1 for end. Any other value only forwards to
	 * the base adapter.
	 */
	public final int mode;
	
	public AnimatorCallbackAdapter(pm target,int n) {
		mode=n;
		owner=target;
	}
	
	@Override
	public void onAnimationStart(Animator animator) {
	    switch (mode) {
	        case 0:
	            super.onAnimationStart(animator);
	            pm target = owner;
	            ArrayList<o9> callbacks = target.f;
	            // Nothing is called when the list is null or when owner's flag g is set. The size
	            // is read once, so entries added during the loop are not visited.
	            if (callbacks != null && !target.g) {
	                int size = callbacks.size();
	                for (int i = 0; i < size; i++) {
	                    callbacks.get(i).b(target);
	                }
	            }
	            return;
	        default:
	            super.onAnimationStart(animator);
	            return;
	    }
	}
	
	@Override
	public void onAnimationEnd(Animator animator) {
	    switch (mode) {
	        case 1:
	            super.onAnimationEnd(animator);
	            pm target = owner;
	            pm.a(target);
	            ArrayList<o9> callbacks = target.f;
	            if (callbacks != null && !target.g) {
	                int size = callbacks.size();
	                for (int i = 0; i < size; i++) {
	                    callbacks.get(i).a(target);
	                }
	            }
	            return;
	        default:
	            super.onAnimationEnd(animator);
	            return;
	    }
	}
}
