package unnamed;

import android.util.Base64;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON of the bridge messages: {"PayLoad": text, "Type": n}; the client's key message carries
 * {"AesKey", "Code"} as its payload, each Base64 (DEFAULT flags).
 */
public abstract class MessageCodec {
    public static final String TAG = "MessageCodec";

    /**
     * Reads a message's UTF-8 JSON. Malformed JSON is only logged and gives an envelope with no
     * payload and type -1.
     */
    public static MessageEnvelope decode(byte[] bytes) {
        try {
            JSONObject object = new JSONObject(new String(bytes));
            return new MessageEnvelope(object.optString("PayLoad", null), object.getInt("Type"));
        } catch (JSONException e) {
            Log.w(TAG, "Error deserializing", e);
            return new MessageEnvelope(null, -1);
        }
    }

    /**
     * The payload of the client's answer: its AES key wrapped with the server's public key and the
     * confirmation code encrypted with that AES key.
     */
    public static String packKeyAndCode(byte[] wrappedKey, byte[] encryptedCode) {
        JSONObject object = new JSONObject();
        try {
            object.put("AesKey", new String(Base64.encode(wrappedKey, 0)));
            object.put("Code", new String(Base64.encode(encryptedCode, 0)));
        } catch (JSONException e) {
            Log.w(TAG, "Error serializing", e);
        }
        return object.toString();
    }
}
