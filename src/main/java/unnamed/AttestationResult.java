package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import cyd.encryptor.CydTrust;

import java.nio.charset.StandardCharsets;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.bouncycastle.crypto.InvalidCipherTextException;

/**
 * The trust found for an encrypted file, with the signer's certificate and the signed context
 * when the attestation checked out. Also writes the "attestation" entry that Attestation.verify
 * checks: a signed JSON object (v 1, type "cyd-attestation") that binds the recipient entries and
 * the content key to the signer's certificate.
 */
public final class AttestationResult {
    /** No key of this user opens the file, so nothing could be checked. */
    public static final AttestationResult DEFAULT_RESULT = new AttestationResult(CydTrust.UNVERIFIABLE, null, null, 1);
    /** An attestation is there but does not match the file, or entries follow it. */
    public static final AttestationResult UNVERIFIED = new AttestationResult(CydTrust.TAMPERED, null, null, 1);
    /** The file carries no attestation. */
    public static final AttestationResult MISSING = new AttestationResult(CydTrust.UNATTESTED, null, null, 1);

    /** Name prefixes of the entries an attestation covers. */
    public static final String[] PAYLOAD_PREFIXES = {"key", "publicKeys", "kemPublicKeys", "remote_aes"};

    public final CydTrust trust;
    public final X509Certificate cert;
    public final JsonObject json;
    /** The attestation format version ("v"). */
    public final int version;

    public AttestationResult(CydTrust trust, X509Certificate cert, JsonObject json, int version) {
        this.trust = trust;
        this.cert = cert;
        this.json = json;
        this.version = version;
    }

    /**
     * Signs the entries written so far and the content key with the record's key pair, naming its
     * certificate (the record's label) as signer and its date as issuedAt.
     */
    public static byte[] create(List<Map.Entry<String, byte[]>> entries, byte[] keyMaterial, KeyRecord signer) throws InvalidCipherTextException {
        JsonObject object = new JsonObject();
        object.addProperty("v", 1);
        object.addProperty("type", "cyd-attestation");
        object.add("recipients", computeRecipients(entries));
        object.addProperty("keyCommitment", computeKeyCommitment(keyMaterial));
        object.addProperty("signer", signer.label);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        object.addProperty("issuedAt", format.format(signer.createdAt));
        ViewDragCallback.addSignature(object, signer.keyPair);
        return object.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Each entry name mapped to the Base64 SHA-256 of its content.
     */
    public static JsonElement computeRecipients(List<Map.Entry<String, byte[]>> entries) {
        JsonObject recipients = new JsonObject();
        for (Map.Entry<String, byte[]> entry : entries) {
            recipients.addProperty(entry.getKey(), ByteEncoder.encode(ViewDragCallback.sha256(entry.getValue())));
        }
        return recipients;
    }

    public static String computeKeyCommitment(byte[] keyMaterial) {
        return ByteEncoder.encode(ViewDragCallback.sha256(keyMaterial));
    }
}
