/*
 * Exercises the .cyd format in plain JUnit, with keys made once in keys(). encrypt writes CONTENT
 * for two recipients, one RSA-only and one RSA plus ML-KEM, with an attestation when a KeyRecord
 * is given. open reads it back with a private key and an optional KEM PEM, while rewrite rebuilds
 * the archive with one entry changed. trust parses the attestation and verifies it against the AES
 * key. The tests check opening per recipient, a changed content byte, a swapped key entry and the
 * byte-array API of PqDigitEncryptManager.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import cyd.encryptor.CydTrust;
import cyd.encryptor.exceptions.DecryptException;
import cyd.encryptor.exceptions.PreambleException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.util.Date;
import java.util.function.UnaryOperator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.crypto.SecretKey;

import org.apache.commons.io.IOUtils;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The .cyd file format: written by EncryptedZipOutputStream as UserManager.openEncryptor builds it,
 * read by EncryptedZipStream, attestation checked as DriveViewModel.verifyTrust does.
 */
public class CydFileTest {
    /**
     * 33 ASCII characters repeated 100 times give 3300 bytes, enough that the middle byte of the
     * encrypted entry lies deep inside the ciphertext.
     */
    private static final byte[] CONTENT = "Quarterly figures, do not forward".repeat(100).getBytes(StandardCharsets.UTF_8);

    private static KeyPair rsaOnly;
    private static KeyPair hybrid;
    private static NamePair hybridKem;
    private static KeyPair stranger;
    private static KeyRecord attester;

    @BeforeClass
    public static void keys() throws Exception {
        KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA");
        rsa.initialize(2048);
        rsaOnly = rsa.generateKeyPair();
        hybrid = rsa.generateKeyPair();
        hybridKem = HybridKeyWrapper.generateKemKeyPem();
        stranger = rsa.generateKeyPair();
        // The sender's signing key with a self-signed certificate, as UserManager.attester passes it
        KeyPair signing = rsa.generateKeyPair();
        X500Name name = new X500Name("CN=sender@example.org");
        StringWriter certificatePem = new StringWriter();
        try (JcaPEMWriter writer = new JcaPEMWriter(certificatePem)) {
            // The certificate is self-signed with SHA256withRSA and valid from one minute before
            // now to 86400000 ms (one day) after, so it is current whenever the tests verify it.
            writer.writeObject(new JcaX509v3CertificateBuilder(name, BigInteger.ONE, new Date(System.currentTimeMillis() - 60000),
                    new Date(System.currentTimeMillis() + 86400000L), name, signing.getPublic())
                    .build(new JcaContentSignerBuilder("SHA256withRSA").build(signing.getPrivate())));
        }
        attester = new KeyRecord(signing, certificatePem.toString(), new Date());
    }

    private static byte[] encrypt(KeyRecord attestationSource) throws IOException {
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        // The hybrid recipient is passed second, and the tampering test addresses its key entry as
        // "key2".
        try (EncryptedOutputStream encryptor = new EncryptedZipOutputStream(file, false, null, attestationSource,
                new EncryptionOption(rsaOnly.getPublic(), null), new EncryptionOption(hybrid.getPublic(), hybridKem.first))) {
            encryptor.write(CONTENT);
        }
        return file.toByteArray();
    }

    private static EncryptedZipStream open(byte[] file, PrivateKey privateKey, String kemPrivateKeyPem) {
        return new EncryptedZipStream(new ByteArrayInputStream(file), privateKey, kemPrivateKeyPem);
    }

    /** Copies the DIGIT archive with one entry's content changed; the zip itself stays valid. */
    private static byte[] rewrite(byte[] file, String entryName, UnaryOperator<byte[]> change) throws IOException {
        ByteArrayOutputStream copy = new ByteArrayOutputStream();
        // The first 5 bytes precede the zip and are copied as they are; only the zip after them is
        // read and rebuilt.
        copy.write(file, 0, 5);
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(file, 5, file.length - 5));
             ZipOutputStream out = new ZipOutputStream(copy)) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                byte[] content = IOUtils.toByteArray(in);
                // A fresh entry with only its name lets ZipOutputStream compute size and CRC for
                // the changed content, so the archive stays valid and only the format's own checks
                // can catch the change.
                out.putNextEntry(new ZipEntry(entry.getName()));
                out.write(entryName.equals(entry.getName()) ? change.apply(content) : content);
                out.closeEntry();
            }
        }
        return copy.toByteArray();
    }

    private static CydTrust trust(byte[] file, byte[] aesKey) throws Exception {
        // Verifying needs the AES key, because the attestation is checked against the key the
        // reader unwrapped.
        return Attestation.parse(new TeeInputStream(new ByteArrayInputStream(file))).verify(aesKey).trust;
    }

    @Test
    public void opensForEachRecipientAndForNoOtherKey() throws Exception {
        byte[] file = encrypt(null);

        assertArrayEquals(CONTENT, IOUtils.toByteArray(open(file, rsaOnly.getPrivate(), null)));
        assertArrayEquals(CONTENT, IOUtils.toByteArray(open(file, hybrid.getPrivate(), hybridKem.second)));
        // The hybrid recipient's entry needs its ML-KEM key as well as its RSA key
        assertThrows(DecryptException.class, () -> open(file, hybrid.getPrivate(), null).getSecretKey());
        assertThrows(DecryptException.class, () -> open(file, stranger.getPrivate(), null).getSecretKey());
    }

    @Test
    public void flippedContentByteIsRefused() throws Exception {
        byte[] file = rewrite(encrypt(null), "content.cyd", content -> {
            // The flip is in the middle of the encrypted content entry, and the failure only shows
            // when the stream is read, as an IOException with this message.
            content[content.length / 2] ^= 1;
            return content;
        });

        InputStream decrypted = open(file, rsaOnly.getPrivate(), null);
        IOException refused = assertThrows(IOException.class, () -> IOUtils.toByteArray(decrypted));
        assertEquals("Unable to decrypt stream", refused.getMessage());
    }

    @Test
    public void changedKeyEntryFailsTheAttestation() throws Exception {
        byte[] file = encrypt(attester);
        SecretKey aesKey = open(file, rsaOnly.getPrivate(), null).getSecretKey();
        assertEquals(CydTrust.SIGNED, trust(file, aesKey.getEncoded()));

        // The hybrid recipient's key entry swapped for one a stranger can unwrap: the reader lets the
        // stranger in, the attestation no longer matches
        byte[] strangerEntry = (byte[]) HybridKeyWrapper.wrapKeyWithRsa(aesKey, stranger.getPublic()).get(0);
        byte[] tampered = rewrite(file, "key2", content -> strangerEntry);
        // Succeeds: the stranger unwraps the swapped entry, so only the attestation reveals the
        // change.
        open(tampered, stranger.getPrivate(), null).getSecretKey();
        assertEquals(CydTrust.TAMPERED, trust(tampered, aesKey.getEncoded()));
    }

    @Test
    public void byteArraysRoundTripAndOtherBytesAreRefused() throws Exception {
        PqDigitEncryptManager encryptor = new PqDigitEncryptManager();
        byte[] file = encryptor.encrypt(CONTENT, new EncryptionOption(hybrid.getPublic(), hybridKem.first));

        assertArrayEquals(CONTENT, encryptor.decrypt(hybridKem.second, hybrid.getPrivate(), file));
        // Files from the byte-array encrypt carry no attestation, so trust is UNATTESTED; the AES
        // key is taken by opening the same bytes as a stream.
        assertEquals(CydTrust.UNATTESTED, trust(file, open(file, hybrid.getPrivate(), hybridKem.second).getSecretKey().getEncoded()));
        // Plain CONTENT has no .cyd preamble, so decrypt refuses it with PreambleException.
        assertThrows(PreambleException.class, () -> encryptor.decrypt(hybridKem.second, hybrid.getPrivate(), CONTENT));
    }
}
