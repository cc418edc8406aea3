/*
 * Turns RSA keys into PEM text with Bouncy Castle and tests whether stored key text is
 * password-protected. Each encode method writes one object per PEM block through toPem. The pair
 * methods join the private block and the public block by string concatenation. encryptPrivateKey
 * wraps the private key in an encrypted PKCS#8 generator before writing it, and takes its
 * randomness and provider from HybridKeyWrapper.
 */
package unnamed;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;

import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.openssl.PEMEncryptedKeyPair;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.openssl.PKCS8Generator;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.openssl.jcajce.JcaPKCS8Generator;
import org.bouncycastle.openssl.jcajce.JceOpenSSLPKCS8EncryptorBuilder;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.pkcs.PKCS8EncryptedPrivateKeyInfo;

/**
 * PEM text for the RSA keys of a profile, in the layout HybridKeyWrapper.readKeyPair reads: the
 * private key block first, then the PUBLIC KEY block.
 */
public final class RsaKeyManagerBC implements KeyCodec {

    /**
     * True when the first block of the key pair text is a password-protected private key.
     */
    @Override
    public boolean isValidKey(String key) {
        // Null text counts as not protected and never reaches the parser.
        if (key == null) {
            return false;
        }
        try (PEMParser parser = new PEMParser(new StringReader(key))) {
            Object object = parser.readObject();
            // An unencrypted private key block, or a public key block, fails both checks and gives
            // false. Text the parser cannot read gives false through the catch.
            return object instanceof PKCS8EncryptedPrivateKeyInfo || object instanceof PEMEncryptedKeyPair;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public String encodePrivateKey(PrivateKey key) throws IOException {
        return toPem(key);
    }

    @Override
    public String encodePublicKey(PublicKey key) throws IOException {
        return toPem(key);
    }

    @Override
    public String encodeKeyPair(KeyPair pair) throws IOException {
        // Neither block is encrypted here; encryptPrivateKey gives the protected form of the same
        // layout.
        return toPem(pair.getPrivate()) + toPem(pair.getPublic());
    }

    /**
     * The private key goes out as encrypted PKCS#8 (PBES2, AES-256-CBC), as HybridKeyWrapper
     * .encryptPkcs8Pem writes the KEM key.
     */
    @Override
    public String encryptPrivateKey(KeyPair pair, char[] password) throws IOException {
        try {
            JceOpenSSLPKCS8EncryptorBuilder encryptorBuilder = new JceOpenSSLPKCS8EncryptorBuilder(PKCS8Generator.AES_256_CBC);
            encryptorBuilder.setRandom(HybridKeyWrapper.secureRandom);
            encryptorBuilder.setPassword(password);
            // The key is derived in 100000 rounds with HMAC-SHA256 as the PRF, which the next line
            // sets.
            encryptorBuilder.setIterationCount(100000);
            encryptorBuilder.setPRF(new AlgorithmIdentifier(PKCSObjectIdentifiers.id_hmacWithSHA256, DERNull.INSTANCE));
            encryptorBuilder.setProvider(HybridKeyWrapper.provider);
            return toPem(new JcaPKCS8Generator(pair.getPrivate(), encryptorBuilder.build())) + toPem(pair.getPublic());
        } catch (OperatorCreationException e) {
            // Builder failures are rethrown as IOException, the one exception type the interface
            // declares.
            throw new IOException(e);
        }
    }

    /**
     * The text is read only after the try block has closed the writer, which flushes its buffer
     * into the StringWriter. Reading it inside the block could return partial PEM.
     */
    private static String toPem(Object object) throws IOException {
        StringWriter stringWriter = new StringWriter();
        try (JcaPEMWriter pemWriter = new JcaPEMWriter(stringWriter)) {
            pemWriter.writeObject(object);
        }
        return stringWriter.toString();
    }
}
