/*
 * Publishes its stored MQTT message with the client and string passed to execute. Kind 0 gives
 * null as the third publish argument, and every other kind gives MessageType.START.
 */
package unnamed;

import cyd.boskoop.bridge.BridgeManager;
import cyd.boskoop.bridge.MessageType;

import org.eclipse.paho.mqttv5.common.MqttException;
import org.eclipse.paho.mqttv5.common.MqttMessage;

public final class MqttMessageDispatcher implements MqttAction {

    public final MqttMessage message;

    /**
     * Picks the publish variant in execute: 0 versus any other value.
     */
    public final int kind;

    public MqttMessageDispatcher(MqttMessage mqttMessage, int i) {
        this.kind = i;
        this.message = mqttMessage;
    }

    @Override
    public final void execute(CipherEngine mqttClientComponent, CallbackDispatcher2 callbackDispatcher, String str) throws MqttException {
        switch (this.kind) {
            case 0:
                MqttMessage mqttMessage = this.message;
                int i = BridgeManager.state;
                mqttClientComponent.publish(str, mqttMessage, null);
                return;
            default:
                mqttClientComponent.publish(str, this.message, MessageType.START);
                return;
        }
    }
}
