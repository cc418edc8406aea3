package unnamed;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.eclipse.paho.mqttv5.client.IMqttMessageListener;
import org.eclipse.paho.mqttv5.client.MqttAsyncClient;
import org.eclipse.paho.mqttv5.common.MqttException;
import org.eclipse.paho.mqttv5.common.MqttMessage;
import org.eclipse.paho.mqttv5.common.MqttSubscription;
import org.eclipse.paho.mqttv5.common.packet.MqttProperties;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import cyd.boskoop.bridge.MessageType;
import cyd.boskoop.viewmodels.ContactViewModel;

/**
 * kind selects the role the injector built it for: 24 is the byte encryptor ("EncryptManagerBC"),
 * 11 the CYD file generator, 30 the bridge's MQTT client (BridgeService; mqttClient) whose messages
 * the bridge encrypts with encrypt/decrypt and wrapKey.
 */
public final class CipherEngine implements EncryptedPayload, EventDispatcher, QueryListener {
    public final int kind;

    public MqttAsyncClient mqttClient;

    public CipherEngine(int kind) {
        this.kind = kind;
    }

    public CipherEngine(MqttAsyncClient mqttClient) {
        this.kind = 30;
        this.mqttClient = mqttClient;
    }

    /**
     * The contact screen's kinds (S-CONTACT): 15 is its search field's listener, owner the
     * fragment; 16 is the contact rows' presenter, owner the ContactFragmentHelper the rows' clicks
     * reach.
     */
    public Object owner;

    public CipherEngine(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Kind 15: the search field of the contact screen (owner): the list shows the contacts that
     * match the text typed.
     */
    @Override
    public final void onQueryChanged(String query) {
        ContactViewModel viewModel = new ViewModelProvider((ViewModelStoreOwner) this.owner).get(ContactViewModel.class);
        viewModel.searchQuery = query;
        viewModel.applyFilter();
    }

    /**
     * Returns a fresh 16-byte nonce followed by the AES/GCM ciphertext and its 128-bit tag, the
     * layout AesGcmCipher.decryptStream reads back.
     */
    public final byte[] encrypt(SecretKey secretKey, byte[] data) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] nonce = new byte[16];
        new SecureRandom().nextBytes(nonce);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding", AesGcmCipher.PROVIDER);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, new GCMParameterSpec(128, nonce));
        byte[] encrypted = cipher.doFinal(data);
        byte[] result = new byte[nonce.length + encrypted.length];
        System.arraycopy(nonce, 0, result, 0, nonce.length);
        System.arraycopy(encrypted, 0, result, nonce.length, encrypted.length);
        return result;
    }

    /**
     * Reads back what encrypt wrote: the 16-byte nonce, then the AES/GCM ciphertext and its tag.
     */
    public final byte[] decrypt(SecretKey secretKey, byte[] data) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding", AesGcmCipher.PROVIDER);
        cipher.init(Cipher.DECRYPT_MODE, secretKey, new GCMParameterSpec(128, data, 0, 16));
        return cipher.doFinal(data, 16, data.length - 16);
    }

    /**
     * Wraps the AES key for the holder of the RSA public key, with the RSA/OAEP transformation the
     * bridge server unwraps with.
     */
    public final byte[] wrapKey(PublicKey publicKey, SecretKey secretKey) throws InvalidKeyException, NoSuchAlgorithmException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding", new BouncyCastleProvider());
        cipher.init(Cipher.WRAP_MODE, publicKey);
        return cipher.wrap(secretKey);
    }

    /**
     * Publishes on the bridge topic without waiting for the broker; the message type is the
     * token's user context.
     */
    public final void publish(String topic, MqttMessage message, MessageType type) throws MqttException {
        mqttClient.publish(topic, message, type, null);
    }

    /**
     * Subscribes to the bridge topic (QoS 1) with the listener of its messages, and waits for the
     * broker's answer. Paho files a subscription's own listener under its subscription identifier,
     * so the subscription carries one.
     */
    public final void send(String topic, IMqttMessageListener listener, Object userContext) throws MqttException {
        MqttProperties properties = new MqttProperties();
        properties.setSubscriptionIdentifiers(Arrays.asList(1));
        mqttClient.subscribe(new MqttSubscription(topic, 1), userContext, null, listener, properties).waitForCompletion();
    }
}
