package unnamed;

import org.eclipse.paho.mqttv5.common.MqttMessage;

/**
 * A handler of one bridge message type (BridgeMessageHandler), registered in the manager's router.
 */
public interface MessageListener {
    void onMessage(MqttMessage message);
}
