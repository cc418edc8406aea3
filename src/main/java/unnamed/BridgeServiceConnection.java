/*
 * Binds a BridgeManager to a BridgeService. On connect it stores the service on the manager and
 * installs a callback that carries the connect action. On disconnect it clears the manager's
 * service and pending callback, then tells the manager's listener.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import cyd.boskoop.bridge.BridgeManager;
import cyd.boskoop.bridge.BridgeService;

public final class BridgeServiceConnection implements ServiceConnection {
    public final BridgeManager manager;
    public final Runnable onConnectedAction;
    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        Log.d("cyd.boskoop.bridge.BridgeManager", "Connection au service effectuee cyd.boskoop.bridge.BridgeManager");
        // The binder must be a BridgeBinder; any other binder type throws ClassCastException here.
        BridgeService service = ((BridgeBinder) binder).service;
        this.manager.service = service;
        service.setCallback(new BridgeCallback(this, 0, this.onConnectedAction));
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        Log.d("cyd.boskoop.bridge.BridgeManager", "Deconnection du service effectuee cyd.boskoop.bridge.BridgeManager");
        BridgeManager manager = this.manager;
        manager.service = null;
        // Both fields are cleared before the listener runs, so the listener already sees the
        // manager detached.
        manager.pendingCallback = null;
        manager.listener.disconnected();
    }

    public BridgeServiceConnection(BridgeManager manager, Runnable onConnectedAction) {
        this.manager = manager;
        this.onConnectedAction = onConnectedAction;
    }
}
