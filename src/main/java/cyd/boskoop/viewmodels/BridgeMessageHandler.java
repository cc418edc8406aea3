/*
 * Handles the incoming MQTT messages of a pairing exchange between two devices, with kind choosing
 * the step. Kind 0 runs on the client when the server's public key arrives, kind 1 runs on the
 * client when the encrypted profile arrives, and any other kind (ServerTask registers 2) runs on
 * the server when the confirmation code arrives. The client's kind 0 step creates the shared AES
 * key and a six-digit code, sends both back under the server's RSA key, and then has a
 * ClientHandlerRegistrar install the kind 1 handler. The server unwraps that key into its own
 * model's aeskey, so both sides end up holding it for the profile transfer.
 */
package cyd.boskoop.viewmodels;

import android.util.Base64;
import android.util.Log;

import cyd.boskoop.bridge.BridgeManager;

import java.io.IOException;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.eclipse.paho.mqttv5.common.MqttMessage;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BridgeHost;
import unnamed.CipherEngine;
import unnamed.EncryptedPayload;
import unnamed.HybridKeyWrapper;
import unnamed.MessageCodec;
import unnamed.MessageEnvelope;
import unnamed.MessageListener;
import unnamed.MqttMessageDispatcher;
import androidx.lifecycle.MutableLiveData;
import unnamed.SerializationUtils;
import unnamed.ThrowHelper2;

/**
 * Apart from its two final fields it keeps no state; the model's aeskey and LiveData are the
 * shared state that each branch reads or writes.
 */
public final class BridgeMessageHandler implements MessageListener {
    /**
     * Kinds 0 and 1 need a BridgeClientViewModel as model, and every other value needs a
     * BridgeServerViewModel, or the cast in onMessage throws ClassCastException.
     */
    public final int kind;
    public final BridgeViewModel model;

    public BridgeMessageHandler(BridgeViewModel model, int kind) {
        this.kind = kind;
        this.model = model;
    }

    @Override
    public final void onMessage(MqttMessage mqttMessage) {
        int n = this.kind;
        BridgeViewModel bridgeViewModel = this.model;
        switch (n) {
            default: {
                // Server: unwrap the AES key with the private RSA key, then decrypt the confirmation code
                BridgeServerViewModel model = (BridgeServerViewModel) bridgeViewModel;
                int state = BridgeServerViewModel.INITIAL_STATE;
                // MessageCodec.decode turns the raw MQTT bytes into an envelope, and its payload
                // is read as a String.
                MessageEnvelope envelope = MessageCodec.decode(mqttMessage.getPayload());
                Log.d(BridgeViewModel.TAG, "Confirmation code received");
                String payload = (String) envelope.payload;
                byte[] wrappedKey = null;
                byte[] encryptedCode = null;
                // A parse failure is only logged: both arrays then stay null, and the unwrap block
                // below still runs with them.
                try {
                    JSONObject object = new JSONObject(payload);
                    String key = (String) object.get("AesKey");
                    int utilsState = SerializationUtils.INITIAL_STATE;
                    // Flag 0 is Base64.DEFAULT.
                    wrappedKey = Base64.decode(key, 0);
                    encryptedCode = Base64.decode((String) object.get("Code"), 0);
                } catch (JSONException e) {
                    Log.w(MessageCodec.TAG, "Error deserializing", e);
                }
                try {
                    PrivateKey privateKey = model.profileManager.getPrivateKey();
                    BouncyCastleProvider provider = HybridKeyWrapper.provider;
                    // This is RSA with OAEP padding over SHA-256 and MGF1 from the BouncyCastle
                    // provider. Unwrapping succeeds only for bytes wrapped with this padding to
                    // the public key that matches this private key.
                    Cipher instance = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding",
                            new BouncyCastleProvider());
                    instance.init(Cipher.UNWRAP_MODE, privateKey);
                    // The unwrapped key is kept on the model because ServerTask kind 0 later
                    // encrypts the profile with it. A failed unwrap leaves any previous aeskey in
                    // place.
                    SecretKey key = model.aeskey = (SecretKey) instance.unwrap(wrappedKey, "AES", Cipher.SECRET_KEY);
                    MutableLiveData validationCode = model._validationCode;
                    byte[] code = ((CipherEngine) model._toolProvider.resolver).decrypt(key, encryptedCode);
                    // The decrypted bytes become text in the platform default charset, matching
                    // the client's getBytes() on the code. This runs on the MQTT callback thread,
                    // so postValue is used rather than setValue.
                    validationCode.postValue(new String(code));
                } catch (Exception e) {
                    Log.w(BridgeViewModel.TAG, "Error decoding aeskey and code", e);
                }
                break;
            }
            case 1: {
                // Client: decrypt the received profile with the shared AES key
                BridgeViewModel model = (BridgeClientViewModel) bridgeViewModel;
                int state = BridgeClientViewModel.INITIAL_STATE;
                MessageEnvelope envelope = MessageCodec.decode(mqttMessage.getPayload());
                byte[] encoded = model.aeskey.getEncoded();
                int utilsState = SerializationUtils.INITIAL_STATE;
                byte[] encodedKey = Base64.encode(encoded, 0);
                new String(encodedKey);
                // The payload is the Base64 text that ServerTask kind 0 builds from the
                // AES-encrypted Gson JSON of the user.
                byte[] encryptedProfile = Base64.decode((String) envelope.payload, 0);
                try {
                    Log.i(BridgeViewModel.TAG, "Profile received");
                    EncryptedPayload cipher = model._toolProvider.resolver;
                    SecretKey aeskey = model.aeskey;
                    // This needs the aeskey this model created in its kind 0 step, the same key
                    // the server unwrapped.
                    byte[] profile = ((CipherEngine) cipher).decrypt(aeskey, encryptedProfile);
                    // The raw decrypted bytes are posted as they are; turning them back into a
                    // user is left to observers.
                    model._receivedProfile.postValue(profile);
                } catch (Exception e) {
                    Log.e(BridgeViewModel.TAG, "Error processing received profile", e);
                    ThrowHelper2.handle(e);
                }
                break;
            }
            case 0: {
                // Client: answer the server's public key with a wrapped AES key and an encrypted validation code
                Object[] formatArgs = new Object[1];
                BridgeClientViewModel model = (BridgeClientViewModel) bridgeViewModel;
                int state = BridgeClientViewModel.INITIAL_STATE;
                MessageEnvelope envelope = MessageCodec.decode(mqttMessage.getPayload());
                String tag = BridgeViewModel.TAG;
                Log.d(tag, "Public Key received received");
                String payload = (String) envelope.payload;
                int utilsState = SerializationUtils.INITIAL_STATE;
                byte[] publicKeyBytes = Base64.decode(payload, 0);
                try {
                    // A fresh AES key is made for each public key received, replacing any earlier
                    // key on the model.
                    model.aeskey = HybridKeyWrapper.generateAesKey();
                    MutableLiveData validationCode = model._validationCode;
                    // nextInt(1000000) yields 0 to 999999, and %06d pads it to six digits, so 4821
                    // shows as 004821. formatArgs is reused below so that the code sent matches
                    // the code shown.
                    formatArgs[0] = model.secureRandom.nextInt(1000000);
                    validationCode.postValue(String.format("%06d", formatArgs));
                    // These bytes are the Base64-decoded form of the text ServerTask builds from
                    // exportPublicKey().
                    PublicKey key = HybridKeyWrapper.decodePublicKey(publicKeyBytes);
                    EncryptedPayload cipher = model._toolProvider.resolver;
                    SecretKey aeskey = model.aeskey;
                    // The AES key is wrapped with the server's public key, so only the holder of
                    // the matching private key (the server branch above) can unwrap it.
                    byte[] wrappedKey = ((CipherEngine) cipher).wrapKey(key, aeskey);
                    EncryptedPayload codeCipher = model._toolProvider.resolver;
                    SecretKey codeKey = model.aeskey;
                    // The code as posted above: on this thread the posted value is not yet set.
                    byte[] codeBytes = String.format("%06d", formatArgs).getBytes();
                    // The server branch reads this payload as JSON with the Base64 fields AesKey
                    // and Code.
                    String keyAndCode = MessageCodec.packKeyAndCode(wrappedKey, ((CipherEngine) codeCipher).encrypt(codeKey, codeBytes));
                    JSONObject object = new JSONObject();
                    try {
                        object.put("PayLoad", keyAndCode);
                        // Type 0 tags this reply; ServerTask sends its public key with Type 2 and
                        // the profile with Type 1.
                        object.put("Type", 0);
                    } catch (JSONException e) {
                        Log.w(MessageCodec.TAG, "Error serializing", e);
                    }
                    byte[] messageBytes = object.toString().getBytes();
                    MqttMessage reply = new MqttMessage(messageBytes);
                    ((BridgeManager) model._bridgeManager).executor.execute(new MqttMessageDispatcher(reply, 0));
                    BridgeHost host = model._bridgeManager;
                    // This is registered after the reply is queued. Registrar kind 1 installs the
                    // kind 1 handler for PROFIL messages, which must be in place before the server
                    // sends the profile.
                    ClientHandlerRegistrar registrar = new ClientHandlerRegistrar(model, 1);
                    ((BridgeManager) host).enqueue(registrar);
                    Log.d(tag, "Doing action");
                } catch (IOException e) {
                    ThrowHelper2.handle(e);
                } catch (Exception e) {
                    ThrowHelper2.handle(e);
                }
            }
        }
    }
}
