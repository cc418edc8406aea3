/*
 * Keeps an overlay view in the scene root's overlay in step with a transition. The start callback
 * removes the view and the end callback re-adds it if it is detached, or cancels the transition if
 * it already has a parent. When the transition ends, the listener clears the anchor's saved
 * overlay tag, removes the view and unregisters itself.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.lockystar.ariane.R;

public final class OverlayTransitionListener extends AbstractFontCallbacks {
    public final CancellableTransition transition;
    public final ViewGroup sceneRoot;
    public final View overlayView;
    public final View anchorView;

    public OverlayTransitionListener(CancellableTransition transition, ViewGroup sceneRoot, View overlayView, View anchorView) {
        this.transition = transition;
        this.sceneRoot = sceneRoot;
        this.overlayView = overlayView;
        this.anchorView = anchorView;
    }

    @Override
    public final void onFontLoadStart() {
        this.sceneRoot.getOverlay().remove(this.overlayView);
    }

    @Override
    public final void onFontLoadEnd() {
        if (this.overlayView.getParent() == null) {
            this.sceneRoot.getOverlay().add(this.overlayView);
        } else {
            // A view that already has a parent cannot be added to the overlay, so the transition
            // is cancelled instead.
            this.transition.cancel();
        }
    }

    @Override
    public final void onTransitionEnd(SceneTransition transition) {
        this.anchorView.setTag(R.id.save_overlay_view, null);
        this.sceneRoot.getOverlay().remove(this.overlayView);
        // Unregistering here makes the cleanup run only once for each transition.
        transition.removeListener(this);
    }
}
