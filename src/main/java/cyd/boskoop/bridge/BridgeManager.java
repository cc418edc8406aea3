package cyd.boskoop.bridge;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import cyd.boskoop.viewmodels.BridgeViewModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.BridgeCallback;
import unnamed.BridgeExecutor;
import unnamed.BridgeManagerInterface;
import unnamed.BridgeServiceConnection;
import unnamed.DispatchRunnable;

/**
 * The app's side of the bridge (one per app): starts and binds BridgeService for the e-mail of the
 * transfer, runs the view models' steps once the service is connected to the broker, and keeps
 * the handlers of the incoming messages (router).
 */
public class BridgeManager implements BridgeManagerInterface {
    public static final int state = 0;

    /**
     * Context.BIND_AUTO_CREATE: the bind creates the service if the start has not yet done so.
     */
    public static final int serviceFlags = Context.BIND_AUTO_CREATE;

    public final Context context;

    public final MessageRouter router = new MessageRouter();

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The e-mail of the transfer, sent to the service with the start.
     */
    public String email;

    /**
     * The view model of the side that started the last step.
     */
    public BridgeViewModel listener;

    /**
     * Set while the service is bound; null once the bridge is cancelled.
     */
    public BridgeServiceConnection connection;

    /**
     * Steps waiting for the broker connection; null once the service is connected.
     */
    public List<Runnable> channel;

    public BridgeService service;

    /**
     * The callback registered with the bound service; it keeps the connection to unbind.
     */
    public BridgeCallback pendingCallback;

    /**
     * The service's executor of MQTT actions, known once the service is connected.
     */
    public BridgeExecutor executor;

    public BridgeManager(Context context) {
        this.context = context;
    }

    /**
     * Runs the step on the main thread once the bridge is connected. The first step of a bridge
     * starts and binds the service; the steps that come while it connects wait in channel.
     */
    @Override
    public final void enqueue(Runnable action) {
        if (connection == null) {
            channel = new ArrayList<>();
            new DispatchRunnable(this, 3, action).run();
        } else if (channel != null) {
            channel.add(action);
        } else {
            mainHandler.post(action);
        }
    }

    /**
     * Ends the bridge: unbinds and stops the service, which closes its broker connection when it
     * is destroyed.
     */
    public final void release() {
        Context appContext = context.getApplicationContext();
        if (pendingCallback != null) {
            appContext.unbindService(pendingCallback.connection);
            pendingCallback = null;
        }
        service = null;
        executor = null;
        appContext.stopService(new Intent(appContext, BridgeService.class));
    }
}
