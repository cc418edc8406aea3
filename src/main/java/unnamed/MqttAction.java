package unnamed;

import org.eclipse.paho.mqttv5.common.MqttException;

/**
 * One step on the bridge's broker connection, run by the service's executor with its client and
 * topic.
 */
public interface MqttAction {
    void execute(CipherEngine client, CallbackDispatcher2 executor, String topic) throws MqttException;
}
