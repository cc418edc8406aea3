/*
 * Turns connectivity callbacks into BooleanResult events on the EventDispatcher2: true when a
 * network becomes available, false when one is lost.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    public final EventDispatcher2 listener;

    public NetworkStateCallback(EventDispatcher2 eventDispatcher) {
        super();
        this.listener = eventDispatcher;
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onAvailable(Network network) {
        // The Network argument is not inspected; each callback yields exactly one event.
        listener.dispatch(new BooleanResult(true));
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onLost(Network network) {
        listener.dispatch(new BooleanResult(false));
    }
}
