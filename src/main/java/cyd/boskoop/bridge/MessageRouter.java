package cyd.boskoop.bridge;

import android.util.Log;

import java.util.HashMap;

import org.eclipse.paho.mqttv5.client.IMqttMessageListener;
import org.eclipse.paho.mqttv5.common.MqttMessage;

import unnamed.MessageCodec;
import unnamed.MessageEnvelope;
import unnamed.MessageListener;

/**
 * Hands each message of the bridge topic to the handler registered for its type. A type with no
 * handler on this side (a message this side sent itself, or one it does not wait for) is dropped.
 */
public final class MessageRouter implements IMqttMessageListener {
    public final HashMap<MessageType, MessageListener> handlers = new HashMap<>();

    @Override
    public final void messageArrived(String topic, MqttMessage message) {
        MessageEnvelope envelope = MessageCodec.decode(message.getPayload());
        MessageType[] types = MessageType.values();
        if (envelope.type < 0 || envelope.type >= types.length) {
            Log.w(MessageCodec.TAG, "Message of unknown type " + envelope.type);
            return;
        }
        MessageListener handler = handlers.get(types[envelope.type]);
        if (handler == null) {
            return;
        }
        // A handler failure is only logged: thrown here, it would close the broker connection.
        try {
            handler.onMessage(message);
        } catch (RuntimeException e) {
            Log.e(MessageCodec.TAG, "Error handling message " + types[envelope.type], e);
        }
    }
}
