package unnamed;

import cyd.boskoop.bridge.BridgeManager;

import java.util.List;

/**
 * Kind 0: posted on the main thread by BridgeService once it is connected to the broker and
 * subscribed to the bridge topic. Runs the step the bridge was started for, then the steps that
 * came while it connected, and tells the manager's listener.
 */
public final class BridgeCallback implements Runnable {
    public final BridgeServiceConnection connection;
    public final int kind;
    public final Runnable action;

    public BridgeCallback(BridgeServiceConnection connection, int kind, Runnable action) {
        this.connection = connection;
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void run() {
        BridgeManager manager = connection.manager;
        // A bridge cancelled or released meanwhile runs nothing.
        if (manager.service == null) {
            return;
        }
        manager.executor = manager.service.executor;
        List<Runnable> waiting = manager.channel;
        manager.channel = null;
        action.run();
        if (waiting != null) {
            for (Runnable step : waiting) {
                step.run();
            }
        }
        if (manager.listener != null) {
            manager.listener.connected();
        }
    }
}
