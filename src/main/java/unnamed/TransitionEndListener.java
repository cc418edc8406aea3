/*
 * When a transition ends, removes it from the running list kept for the host's scene root and
 * unregisters itself from that transition. The map must already hold a list for that root, or the
 * lookup returns null and remove throws NullPointerException.
 */
package unnamed;

import android.view.ViewGroup;

import java.util.ArrayList;

public final class TransitionEndListener extends AbstractFontCallbacks {
    public final SceneTransitionRunner host;
    public final ViewArrayMap runningTransitions;

    public TransitionEndListener(SceneTransitionRunner host, ViewArrayMap runningTransitions) {
        this.host = host;
        this.runningTransitions = runningTransitions;
    }

    @Override
    public final void onTransitionEnd(SceneTransition transition) {
        ViewGroup viewGroup = this.host.sceneRoot;
        ((ArrayList) this.runningTransitions.getOrDefault(viewGroup, null)).remove(transition);
        transition.removeListener(this);
    }
}
