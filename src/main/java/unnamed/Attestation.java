/*
 * Reads a wrapper made of a five-byte text preamble followed by a ZIP stream, then checks the
 * wrapper's optional attestation. parse must run first: it keeps the member named attestation and
 * the members whose names start with one of the first four payload prefixes, and it fills entries,
 * signedPayload and allowUnsigned. verify reads those fields. It parses the attestation as JSON,
 * compares its recipients and key commitment with values computed from the kept entries and the
 * caller's key material, checks a strict UTC timestamp and a signature by the embedded
 * certificate, and returns SIGNED, MISSING or UNVERIFIED.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cyd.encryptor.CydTrust;

import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

// Parsed "DIGIT" wrapper: the accepted ZIP members and the optional attestation member.
public final class Attestation {
    /**
     * Name and bytes pairs of the kept members, in the order they appear in the ZIP.
     */
    public final ArrayList entries = new ArrayList<>();
    /**
     * Bytes of the last member named attestation, or null when there is none.
     */
    public byte[] signedPayload;
    // Cleared as soon as any member follows the attestation member.
    public boolean allowUnsigned = true;

    public static Attestation parse(TeeInputStream in) throws Exception {
        // Each wrapper starts with a five-byte preamble before the ZIP stream.
        byte[] p = new byte[5];
        // The loop repeats until five bytes are in, so short reads are fine; for example, reads of
        // 3 and then 2 bytes complete it. End of stream before five bytes throws.
        for (int o = 0, n; o != 5; o += n) if ((n = in.read(p, o, 5 - o)) == -1)
            throw new Exception("Preamble not found in inputStream");
        if (!"DIGIT".equals(new String(p)))
            throw new Exception("Preamble not found in inputStream");

        ZipInputStream d = new ZipInputStream(in);
        Attestation r = new Attestation();
        ZipEntry e;

        // getNextEntry returns null after the last member, which ends the loop normally.
        for (; (e = d.getNextEntry()) != null; ) {
            // Stop reading at an entry name the filter flags.
            if (EntryFilter.fromEntryName(e.getName()) != null) break;
            String n = e.getName();
            boolean s = "attestation".equals(n);

            if (!s) {
                boolean keep = false;
                // Only the first four prefixes are checked. A member matching none of them is
                // skipped before allowUnsigned is touched, so skipped members never clear it.
                for (int k = 0; k < 4; k++)
                    if (n.startsWith(AttestationResult.PAYLOAD_PREFIXES[k])) {
                        keep = true;
                        break;
                    }
                if (!keep) continue;
            }

            // A kept member, or a second attestation member, that comes after an attestation
            // member clears the flag, and it stays cleared.
            r.allowUnsigned &= (r.signedPayload == null);
            byte[] content = ByteEncoder.readAllBytes(d);
            // A later attestation member replaces the earlier payload.
            if (s) r.signedPayload = content;
            else {
                r.entries.add(new AbstractMap.SimpleImmutableEntry(n, content));
            }
        }

        return r;
    }

    // Checks the attestation against the retained entries and the given key material; any
    // parsing or certificate failure leaves the result unverified.
    public final AttestationResult verify(byte[] keyMaterial) {
        AttestationResult r = AttestationResult.UNVERIFIED;
        // When allowUnsigned is false, signedPayload is always non-null, and the result stays
        // UNVERIFIED.
        if (allowUnsigned && signedPayload != null) {
            try {
                // A payload that is not a JSON object, or that lacks a field read below, throws a
                // RuntimeException, which is caught below.
                JsonObject m = JsonParser.parseString(new String(signedPayload, StandardCharsets.UTF_8))
                        .getAsJsonObject();
                JsonElement y = m.get("context");
                X509Certificate c = (X509Certificate)
                    HybridKeyWrapper.parseCertificate(
                        m.get("signer").getAsString().getBytes(StandardCharsets.US_ASCII));

                // The checks short-circuit in order: version 1, type, recipients computed from
                // entries, key commitment computed from keyMaterial, then context absent or an
                // object.
                if (m.get("v").getAsInt() == 1 &&
                    "cyd-attestation".equals(m.get("type").getAsString()) &&
                    AttestationResult.computeRecipients(entries).equals(m.get("recipients")) &&
                    AttestationResult.computeKeyCommitment(keyMaterial).equals(m.get("keyCommitment").getAsString()) &&
                    (y == null || y.isJsonObject())) {
                    String issued = m.get("issuedAt").getAsString();
                    Date issuedAt;
                    if (issued != null) {
                        ParsePosition position = new ParsePosition(0);
                        // A strict UTC pattern with milliseconds and a literal Z. Because leniency
                        // is off, out-of-range fields make parse return null instead of rolling
                        // over.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
                        format.setTimeZone(TimeZone.getTimeZone("UTC"));
                        format.setLenient(false);
                        issuedAt = format.parse(issued, position);
                        // Reject text left over after the timestamp.
                        if (position.getIndex() != issued.length()) {
                            issuedAt = null;
                        }
                    } else {
                        issuedAt = null;
                    }
                    // The signature is checked over the whole JSON object with the certificate's
                    // key. A success carries a deep copy of context, so the result does not share
                    // it with the parsed tree.
                    if (issuedAt != null && ViewDragCallback.verifySignature(m,
                            c.getPublicKey()))
                        r = new AttestationResult(CydTrust.SIGNED, c,
                            y != null ? y.getAsJsonObject().deepCopy() : null, 1);
                }
            }
            catch (RuntimeException | CertificateException ignored) {
            }
        }
        else if (allowUnsigned) r = AttestationResult.MISSING;

        return r;
    }
}
