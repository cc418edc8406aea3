/*
 * Runs the server side of the pairing as two tasks chosen by kind. Any kind other than 0 starts
 * the exchange: it installs the confirmation-code handler and publishes this device's public key.
 * Kind 0 then sends the user's profile, encrypted with the AES key that the handler unwrapped into
 * the model's aeskey. It must therefore run only after the code has arrived and been decrypted.
 */
package cyd.boskoop.viewmodels;

import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;

import cyd.boskoop.bridge.BridgeManager;
import cyd.boskoop.bridge.MessageType;
import cyd.boskoop.managers.AccountManager;
import cyd.boskoop.models.EncryptUser;

import java.util.HashMap;

import javax.crypto.SecretKey;

import org.eclipse.paho.mqttv5.common.MqttMessage;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BridgeHost;
import unnamed.CipherEngine;
import unnamed.EncryptedPayload;
import unnamed.MessageCodec;
import unnamed.MqttMessageDispatcher;
import unnamed.SerializationUtils;
import unnamed.ThrowHelper2;

public final class ServerTask implements Runnable {
    public final int kind;
    public final BridgeServerViewModel model;

    public ServerTask(BridgeServerViewModel model, int kind) {
        this.kind = kind;
        this.model = model;
    }

    @Override
    public final void run() {
        int n = this.kind;
        BridgeServerViewModel bridgeServerViewModel = this.model;
        switch (n) {
            default: {
                // Listen for the confirmation code, then publish the server's public key
                int state = BridgeServerViewModel.INITIAL_STATE;
                BridgeHost host = bridgeServerViewModel._bridgeManager;
                // The handler is installed before the key is published, so a quick client reply
                // cannot arrive unhandled. Kind 2 falls to BridgeMessageHandler's server branch.
                BridgeMessageHandler handler = new BridgeMessageHandler(bridgeServerViewModel, 2);
                ((HashMap) ((BridgeManager) host).router.handlers).put(MessageType.CONFIRMATION_CODE, handler);
                try {
                    // The exported key text is Base64-encoded in full, and the client decodes it
                    // back to these bytes before calling decodePublicKey.
                    byte[] bytes = bridgeServerViewModel.profileManager.exportPublicKey().getBytes();
                    int utilsState = SerializationUtils.INITIAL_STATE;
                    byte[] encoded = Base64.encode(bytes, 0);
                    String payload = new String(encoded);
                    JSONObject object = new JSONObject();
                    try {
                        object.put("PayLoad", payload);
                        object.put("Type", 2);
                    } catch (JSONException e) {
                        Log.w(MessageCodec.TAG, "Error serializing", e);
                    }
                    byte[] messageBytes = object.toString().getBytes();
                    MqttMessage message = new MqttMessage(messageBytes);
                    ((BridgeManager) bridgeServerViewModel._bridgeManager).executor.execute(new MqttMessageDispatcher(message, 0));
                } catch (Exception e) {
                    // If exporting or publishing fails, the error goes to ThrowHelper2, and the
                    // confirmation handler stays registered.
                    ThrowHelper2.handle(e);
                }
                break;
            }
            case 0: {
                // Send the user's profile encrypted with the shared AES key
                int state = BridgeServerViewModel.INITIAL_STATE;
                try {
                    // The user is serialized to JSON with Gson. Those bytes, in the platform
                    // default charset, are what the client later decrypts and posts.
                    EncryptUser user = ((AccountManager) bridgeServerViewModel._accountManager).getEncryptUser();
                    String json = new Gson().toJson(user);
                    EncryptedPayload cipher = bridgeServerViewModel._toolProvider.resolver;
                    // This stays null until the confirmation code has been handled, so this branch
                    // depends on that order.
                    SecretKey aeskey = bridgeServerViewModel.aeskey;
                    byte[] bytes = json.getBytes();
                    byte[] encrypted = ((CipherEngine) cipher).encrypt(aeskey, bytes);
                    int utilsState = SerializationUtils.INITIAL_STATE;
                    byte[] encoded = Base64.encode(encrypted, 0);
                    String payload = new String(encoded);
                    JSONObject object = new JSONObject();
                    try {
                        object.put("PayLoad", payload);
                        object.put("Type", 1);
                    } catch (JSONException e) {
                        Log.w(MessageCodec.TAG, "Error serializing", e);
                    }
                    byte[] messageBytes = object.toString().getBytes();
                    MqttMessage message = new MqttMessage(messageBytes);
                    ((BridgeManager) bridgeServerViewModel._bridgeManager).executor.execute(new MqttMessageDispatcher(message, 0));
                    // This is reached only once the profile message is queued; any earlier
                    // exception skips it and is only logged below.
                    bridgeServerViewModel.cancel();
                } catch (Exception e) {
                    Log.w(BridgeViewModel.TAG, "Error sending profile", e);
                }
            }
        }
    }
}
