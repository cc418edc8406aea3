package unnamed;

import android.util.Log;

import cyd.boskoop.bridge.BridgeService;

import org.eclipse.paho.mqttv5.common.MqttException;

/**
 * Kind 30 of CallbackDispatcher2: the executor of the bridge's MQTT actions. owner is the
 * BridgeService whose client and topic the actions use.
 */
public final class BridgeExecutor extends CallbackDispatcher2 {
    public final BridgeService owner;

    public BridgeExecutor(BridgeService owner) {
        super(30, false);
        this.owner = owner;
    }

    /**
     * Runs the action on the service's worker thread, after the broker connection that the worker
     * makes first. A failure is only logged.
     */
    public final void execute(MqttAction action) {
        owner.worker.execute(() -> {
            try {
                action.execute(owner.client, this, owner.topic);
            } catch (MqttException e) {
                Log.e(BridgeService.TAG, "Error on the bridge connection", e);
            }
        });
    }
}
