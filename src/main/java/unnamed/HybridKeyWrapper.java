/*
 * Wraps an AES key for one or more recipients and recovers it, either by plain RSA-OAEP wrapping
 * or by a hybrid scheme that joins an RSA-encrypted random secret with an ML-KEM-1024 encapsulated
 * secret. wrapKeyForRecipients builds one entry per recipient. unwrapAesKey tries each entry with
 * the caller's keys, first as plain RSA and then through unwrapKemWrappedKey, which parses the
 * same byte layout that wrapKeyForRecipients writes. Both sides pass the two secrets through
 * deriveAesKey, so the AES-GCM key-encryption key depends on both. The other helpers generate RSA,
 * AES and ML-KEM keys, move keys and certificates to and from PEM, and protect the ML-KEM private
 * key as encrypted PKCS#8 with a password. Everything is static; the shared provider, random
 * source and size constants are set up in the static initializer.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAKeyGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.generators.HKDFBytesGenerator;
import org.bouncycastle.crypto.params.HKDFParameters;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openssl.PEMDecryptorProvider;
import org.bouncycastle.openssl.PEMEncryptedKeyPair;
import org.bouncycastle.openssl.PEMKeyPair;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.openssl.PKCS8Generator;
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.openssl.jcajce.JceOpenSSLPKCS8DecryptorProviderBuilder;
import org.bouncycastle.openssl.jcajce.JceOpenSSLPKCS8EncryptorBuilder;
import org.bouncycastle.openssl.jcajce.JcePEMDecryptorProviderBuilder;
import org.bouncycastle.operator.InputDecryptorProvider;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.pkcs.PKCS8EncryptedPrivateKeyInfo;
import org.bouncycastle.pkcs.PKCSException;
import org.bouncycastle.pqc.crypto.mlkem.MLKEMExtractor;
import org.bouncycastle.pqc.crypto.mlkem.MLKEMGenerator;
import org.bouncycastle.pqc.crypto.mlkem.MLKEMKeyGenerationParameters;
import org.bouncycastle.pqc.crypto.mlkem.MLKEMKeyPairGenerator;
import org.bouncycastle.pqc.crypto.mlkem.MLKEMParameters;
import org.bouncycastle.pqc.crypto.mlkem.MLKEMPrivateKeyParameters;
import org.bouncycastle.pqc.crypto.mlkem.MLKEMPublicKeyParameters;
import org.bouncycastle.pqc.crypto.util.PrivateKeyFactory;
import org.bouncycastle.pqc.crypto.util.PrivateKeyInfoFactory;
import org.bouncycastle.pqc.crypto.util.PublicKeyFactory;
import org.bouncycastle.pqc.crypto.util.SubjectPublicKeyInfoFactory;
import org.bouncycastle.util.io.pem.PemObject;
import org.bouncycastle.util.io.pem.PemReader;
import org.bouncycastle.util.io.pem.PemWriter;

public abstract class HybridKeyWrapper {

    static {
        // Fills the final fields declared at the end of the class once, when the class is first
        // initialized.
        provider = new BouncyCastleProvider();
        secureRandom = new SecureRandom();
        kemParameters = MLKEMParameters.ml_kem_1024;
        wrapInfo = "HybridKeyWrapper-RSA-MLKEM-AES256".getBytes(StandardCharsets.UTF_8);
    }


    /**
     * Reads name as US-ASCII certificate text and returns the certificate only if its public key
     * equals the key pair's public key. Null or blank input and a key mismatch give null, while
     * unparsable text throws CertificateException from parseCertificate.
     */
    public static X509Certificate matchCertificate(final String name, final KeyPair keyPair) throws CertificateException {
        if (keyPair == null || name == null || name.trim().isEmpty()) {
            return null;
        }
        final var certificate =
                (X509Certificate) parseCertificate(name.getBytes(StandardCharsets.US_ASCII));
        final var publicKey = keyPair.getPublic();
        if (publicKey == null || !certificate.getPublicKey().equals(publicKey)) {
            return null;
        }
        return certificate;
    }

    /**
     * Puts the RSA secret first and the ML-KEM secret second as HKDF-SHA256 input, with no salt
     * and wrapInfo as the info, and yields KEYSIZE / 8 = 32 bytes. wrapKeyForRecipients and
     * unwrapKemWrappedKey pass the arguments in the same order, and swapping them would give a
     * different key.
     */
    public static byte[] deriveAesKey(final byte[] rsaSharedSecret, final byte[] mlkemSharedSecret) {
        final var inputKeyMaterial = new byte[rsaSharedSecret.length + mlkemSharedSecret.length];
        System.arraycopy(rsaSharedSecret, 0, inputKeyMaterial, 0, rsaSharedSecret.length);
        System.arraycopy(mlkemSharedSecret, 0, inputKeyMaterial, rsaSharedSecret.length, mlkemSharedSecret.length);
        final var generator = new HKDFBytesGenerator(new SHA256Digest());
        final var parameters = new HKDFParameters(inputKeyMaterial, null, wrapInfo);
        generator.init(parameters);
        final var aesKey = new byte[KEYSIZE / 8];
        generator.generateBytes(aesKey, 0, KEYSIZE / 8);
        return aesKey;
    }


    /**
     * Re-encrypts the plain PKCS#8 ML-KEM private key held in namePair.second as an encrypted
     * PKCS#8 PEM block. It uses AES-256-CBC with a PBKDF2 key from 100000 iterations of
     * HMAC-SHA256, then appends the public key PEM from namePair.first, giving the two-block text
     * that decryptKemKeyPem reads.
     */
    public static String encryptPkcs8Pem(final NamePair namePair,
                                                final char[] password)
            throws IOException, OperatorCreationException {
        final PrivateKeyInfo privateKeyInfo;
        try (final var parser = new PEMParser(new StringReader(namePair.second))) {
            final var object = parser.readObject();
            // Only an unencrypted PrivateKeyInfo is accepted as the first object. An already
            // encrypted block throws IOException, and so does empty text, where readObject returns
            // null.
            if (!(object instanceof PrivateKeyInfo)) {
                throw new IOException("Expected a PRIVATE KEY PEM block for the KEM key");
            }
            privateKeyInfo = (PrivateKeyInfo) object;
        }
        final var encryptorBuilder =
                new JceOpenSSLPKCS8EncryptorBuilder(PKCS8Generator.AES_256_CBC);
        encryptorBuilder.setRandom(secureRandom);
        encryptorBuilder.setPasssword(password);
        encryptorBuilder.setIterationCount(100000);
        encryptorBuilder.setPRF(new AlgorithmIdentifier(PKCSObjectIdentifiers.id_hmacWithSHA256, DERNull.INSTANCE));
        encryptorBuilder.setProvider(provider);
        final var encryptor = encryptorBuilder.build();
        final var outputWriter = new StringWriter();
        try (final var pemWriter = new JcaPEMWriter(outputWriter)) {
            final var generator = new PKCS8Generator(privateKeyInfo, encryptor);
            pemWriter.writeObject(generator);
        }
        // The public key block is appended unencrypted after the encrypted private key block.
        return outputWriter.toString() + namePair.first;
    }


    /**
     * Generates an ML-KEM-1024 key pair and returns both keys as PEM text: the public key
     * (SubjectPublicKeyInfo) in first and the unencrypted PKCS#8 private key in second.
     * encryptPkcs8Pem takes this NamePair shape and decryptKemKeyPem returns it.
     */
    public static NamePair generateKemKeyPem() throws IOException {
        final var keyPairGenerator = new MLKEMKeyPairGenerator();
        final var keyGenerationParameters =
                new MLKEMKeyGenerationParameters(secureRandom, kemParameters);
        keyPairGenerator.init(keyGenerationParameters);
        final var asymmetricKeyPair = keyPairGenerator.generateKeyPair();
        final var publicKeyKemParameters =
                (MLKEMPublicKeyParameters) asymmetricKeyPair.getPublic();
        final var privateKeyKemParameters =
                (MLKEMPrivateKeyParameters) asymmetricKeyPair.getPrivate();
        final var publicKeyText =
                toPemText("PUBLIC KEY", SubjectPublicKeyInfoFactory
                        .createSubjectPublicKeyInfo(publicKeyKemParameters).getEncoded());
        final var privateKeyText =
                toPemText("PRIVATE KEY", PrivateKeyInfoFactory
                        .createPrivateKeyInfo(privateKeyKemParameters).getEncoded());
        return new NamePair(publicKeyText, privateKeyText);
    }


    /**
     * Creates a 3072-bit RSA key pair with public exponent 65537 (F4), using its own
     * BouncyCastleProvider instance. With this modulus every OAEP ciphertext is 384 bytes, which
     * is the length prefix that hybrid blobs carry.
     */
    public static KeyPair generateRsaKeyPair()
            throws InvalidAlgorithmParameterException, NoSuchAlgorithmException {
        final var generator = KeyPairGenerator
                .getInstance("RSA", new BouncyCastleProvider());
        generator.initialize(new RSAKeyGenParameterSpec(3072, RSAKeyGenParameterSpec.F4));
        return generator.generateKeyPair();
    }


    /**
     * Produces a KEYSIZE-bit (256-bit) AES key from the shared provider and random source. The
     * 32-byte key length is what the hybrid blob layout expects.
     */
    public static SecretKey generateAesKey() throws NoSuchAlgorithmException {
        final var keyGenerator = KeyGenerator.getInstance("AES", provider);
        keyGenerator.init(KEYSIZE, secureRandom);
        return keyGenerator.generateKey();
    }


    /**
     * Strips the RSA PUBLIC KEY armor lines and newlines, Base64-decodes the rest and reads the
     * bytes as an X.509 SubjectPublicKeyInfo. Only \n is removed, so carriage returns or other
     * whitespace left in the text make the basic decoder throw IllegalArgumentException.
     * Key-factory errors are rethrown unchecked through sneakyThrow.
     */
    public static PublicKey parseRsaPublicKey(final String publicKey) {
        final String normalizedPublicKey = publicKey
                .replace("-----BEGIN RSA PUBLIC KEY-----", "")
                .replace("-----END RSA PUBLIC KEY-----", "")
                .replace("\n", "");
        final byte[] decodedKey = Base64.getDecoder().decode(normalizedPublicKey);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decodedKey);
        try {
            return KeyFactory.getInstance("RSA").generatePublic(keySpec);
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }


    /**
     * Runs RSA-OAEP with SHA-256 as both the OAEP digest and the MGF1 digest, and with the default
     * empty label. operationMode sets the direction: wrapKeyForRecipients passes a public key with
     * ENCRYPT_MODE, and unwrapKemWrappedKey passes a private key with DECRYPT_MODE. The plaintext
     * must fit in one block, which for 3072 bits is at most 384 - 2*32 - 2 = 318 bytes.
     */
    public static byte[] rsaOaepCipher(final Key publicKey,
                                       final byte[] plaintext,
                                       final int operationMode)
            throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidAlgorithmParameterException, InvalidKeyException,
            BadPaddingException, IllegalBlockSizeException {
        final var provider = new BouncyCastleProvider();
        final var rsaCipher =
                Cipher.getInstance("RSA/ECB/OAEPPadding", provider);
        final var rsaCipherParams = new OAEPParameterSpec(
                "SHA-256",
                "MGF1",
                MGF1ParameterSpec.SHA256,
                PSource.PSpecified.DEFAULT);
        rsaCipher.init(operationMode, publicKey, rsaCipherParams);
        return rsaCipher.doFinal(plaintext);
    }


    /**
     * Reads every PEM object in the text. An encrypted PKCS#8 block is decrypted with password, a
     * public key block is re-armored as PUBLIC KEY, and other objects are ignored; if a type
     * appears twice, the later one wins. A wrong password throws PKCSException from
     * decryptPrivateKeyInfo. A missing block is passed to ErrorReporter.report and gives null
     * rather than an exception.
     */
    public static NamePair decryptKemKeyPem(final String encryptedKeyPem, final char[] password)
            throws IOException, PKCSException, OperatorCreationException {
        final var parser = new PEMParser(new StringReader(encryptedKeyPem));
        var privateKeyInfo = (PrivateKeyInfo) null;
        var publicKeyText = (String) null;
        try {
            Object parsedObject;
            while ((parsedObject = parser.readObject()) != null) {
                if (parsedObject instanceof PKCS8EncryptedPrivateKeyInfo) {
                    final var decDecryptorBuilder =
                            new JceOpenSSLPKCS8DecryptorProviderBuilder().setProvider(provider);
                    final var decryptorProvider = decDecryptorBuilder.build(password);
                    privateKeyInfo = ((PKCS8EncryptedPrivateKeyInfo) parsedObject)
                            .decryptPrivateKeyInfo(decryptorProvider);
                } else if (parsedObject instanceof SubjectPublicKeyInfo) {
                    final var spki = (SubjectPublicKeyInfo) parsedObject;
                    publicKeyText = toPemText("PUBLIC KEY", spki.getEncoded());
                }
            }
        } finally {
            // Closing in finally releases the parser even when decryption throws partway through
            // the scan.
            parser.close();
        }
        if (privateKeyInfo == null) {
            ErrorReporter.report("Expected an ENCRYPTED PRIVATE KEY PEM block for the KEM key");
            return null;
        }
        if (publicKeyText == null) {
            ErrorReporter.report("Expected a PUBLIC KEY PEM block for the KEM key");
            return null;
        }
        final var privateKeyText = toPemText("PRIVATE KEY", privateKeyInfo.getEncoded());
        // The result has the same shape as generateKemKeyPem, with both keys as plain PEM.
        return new NamePair(publicKeyText, privateKeyText);
    }


    /**
     * Builds a single certificate from the bytes using the standard X.509 CertificateFactory.
     */
    public static Certificate parseCertificate(final byte[] certificateData) throws CertificateException {
        final var certificateFactory = CertificateFactory.getInstance("X.509");
        return certificateFactory.generateCertificate(new ByteArrayInputStream(certificateData));
    }


    /**
     * Reads only the first PEM object, which must be a public key block; empty text makes
     * readObject return null and so also throws IOException. The cast expects an ML-KEM key, so a
     * key of another algorithm throws ClassCastException.
     */
    public static MLKEMPublicKeyParameters readKemPublicKey(final String publicKeyPem)
            throws IOException {
        try (final var parser = new PEMParser(new StringReader(publicKeyPem))) {
            final var object = parser.readObject();
            if (!(object instanceof SubjectPublicKeyInfo)) {
                throw new IOException("Expected a PUBLIC KEY PEM block for the KEM key");
            }
            return (MLKEMPublicKeyParameters) PublicKeyFactory
                    .createKey((SubjectPublicKeyInfo) object);
        }
    }


    /**
     * Wraps DER bytes in PEM armor under the given label. try-with-resources closes the writer
     * before the text is read, so the buffered output has been flushed into stringWriter.
     */
    public static String toPemText(final String type, final byte[] encoded)
            throws IOException {
        final var stringWriter = new StringWriter();
        try (final var writer = new PemWriter(stringWriter)) {
            writer.writeObject(new PemObject(type, encoded));
        }
        return stringWriter.toString();
    }

    /**
     * Expects two PEM blocks in order: a private key block, then a public key block, and the
     * public key always comes from that second block. Three private key forms are handled. Any
     * other first object, including an unencrypted PKCS#8 PRIVATE KEY block, leaves keyPair null
     * and ends in the exception below. Every exception is rethrown unchecked through sneakyThrow.
     */
    public static KeyPair readKeyPair(String keyContent, char[] password) {

        try {
            StringReader keyReader = new StringReader(keyContent);
            PEMParser pemParser = new PEMParser(keyReader);

            // Read the key pair object first.
            Object object = pemParser.readObject();
            PEMKeyPair pemKeyPair = null;

            // Retrieve the public key information.
            SubjectPublicKeyInfo publicKeyInfo = SubjectPublicKeyInfo.getInstance(pemParser.readPemObject().getContent());
            // The key factory is looked up by the algorithm OID string taken from the public key
            // info.
            KeyFactory keyFactory = KeyFactory.getInstance(publicKeyInfo.getAlgorithm().getAlgorithm().getId());
            PublicKey publicKey = keyFactory.generatePublic(new X509EncodedKeySpec(publicKeyInfo.getEncoded()));

            KeyPair keyPair = null;

            // If the keypair is encrypted
            if (object instanceof PEMEncryptedKeyPair) {
                PEMEncryptedKeyPair encryptedKeyPair = (PEMEncryptedKeyPair) object;
                BouncyCastleProvider provider = new BouncyCastleProvider();

                PEMDecryptorProvider decryptionProv = new JcePEMDecryptorProviderBuilder()
                        .setProvider(provider)
                        .build(password);

                // Legacy OpenSSL-encrypted key pairs are decrypted with password using a fresh
                // provider.
                pemKeyPair = encryptedKeyPair.decryptKeyPair(decryptionProv);

            } else if (object instanceof PEMKeyPair) {
                pemKeyPair = (PEMKeyPair) object;

            } else if (object instanceof PKCS8EncryptedPrivateKeyInfo) {
                //Try to decrypt private key info
                PKCS8EncryptedPrivateKeyInfo encryptedPrivateKeyInfo = (PKCS8EncryptedPrivateKeyInfo) object;

                InputDecryptorProvider decProv =
                        new JceOpenSSLPKCS8DecryptorProviderBuilder().build(password);
                PrivateKeyInfo privateKeyInfo = encryptedPrivateKeyInfo.decryptPrivateKeyInfo(decProv);

                // This branch converts the key with JcaPEMKeyConverter, so unlike the RSA
                // KeyFactory path below it does not fix the algorithm.
                JcaPEMKeyConverter converter = new JcaPEMKeyConverter();
                PrivateKey privateKey = converter.getPrivateKey(privateKeyInfo);

                keyPair = new KeyPair(publicKey, privateKey);

            }

            // Both PEM key pair branches rebuild the private key with an RSA KeyFactory, so they
            // load only RSA keys, and the public half inside the key pair is not used.
            if (pemKeyPair != null) {
                PrivateKey privateKey = KeyFactory.getInstance("RSA")
                        .generatePrivate(new PKCS8EncodedKeySpec(pemKeyPair.getPrivateKeyInfo().getEncoded()));
                keyPair = new KeyPair(publicKey, privateKey);
            }

            pemParser.close();
            keyReader.close();

            if (keyPair == null) {
                throw new Exception("Was not able to load Keypair");
            }
            return keyPair;

        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Parses the bytes as UTF-8 PEM text whose first object must be a public key block; any other
     * first object throws ClassCastException at the cast.
     */
    public static PublicKey decodePublicKey(byte[] encoded) throws IOException {
        String publicKeyString = new String(encoded, StandardCharsets.UTF_8);
        PEMParser pemParser = new PEMParser(new StringReader(publicKeyString));

        SubjectPublicKeyInfo publicKeyInfo = (SubjectPublicKeyInfo) pemParser.readObject();
        JcaPEMKeyConverter converter = new JcaPEMKeyConverter();
        PublicKey publicKey = converter.getPublicKey(publicKeyInfo);

        return publicKey;
    }

    /**
     * Skips PEM blocks until the first one labelled PUBLIC KEY, so it can pass over a private key
     * block that comes first. It returns null if the text has no such block. The chosen block is
     * re-armored on its own and handed to decodePublicKey.
     */
    public static PublicKey readPublicKeyPem(String pemString) throws IOException {
        StringReader stringReader = new StringReader(pemString);

        PemReader pemReader = new PemReader(stringReader);
        PemObject pemObject;
        while ((pemObject = pemReader.readPemObject()) != null) {
            if (pemObject.getType().equals("PUBLIC KEY")) {
                break;
            }
        }

        // When the loop runs out of blocks, pemObject is null here, so this check tells a found
        // block apart from an exhausted reader.
        if (pemObject != null) {
            StringWriter stringWriter = new StringWriter();
            PemWriter pemWriter = new PemWriter(stringWriter);
            pemWriter.writeObject(pemObject);
            pemWriter.flush();
            // Despite the variable name, these bytes are PEM text, which decodePublicKey parses
            // again.
            byte[] derEncodedKey = stringWriter.toString().getBytes();
            PublicKey publicKey = decodePublicKey(derEncodedKey);
            return publicKey;
        } else {
            return null;
        }
    }

    /**
     * Tries every wrapped entry, first as a plain RSA-OAEP wrapped AES key under privateKey, then,
     * if kemPrivateKey is non-empty PEM, as a hybrid blob through unwrapKemWrappedKey. Entries
     * meant for other recipients fail and their exceptions are swallowed, so the first entry that
     * opens wins. Null wrappedKeys, or no entry that opens, gives null.
     */
    public static SecretKey unwrapAesKey(final PrivateKey privateKey,
                                                final String kemPrivateKey,
                                                final AbstractCollection<byte[]> wrappedKeys) {
        if (wrappedKeys == null) {
            return null;
        }
        if (privateKey != null) {
            for (final var wrappedKey : wrappedKeys) {
                try {
                    final var cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding",
                            new BouncyCastleProvider());
                    cipher.init(Cipher.UNWRAP_MODE, privateKey);
                    final var secretKey = cipher.unwrap(wrappedKey, "AES", Cipher.SECRET_KEY);
                    if (secretKey != null) {
                        return (SecretKey) secretKey;
                    }
                } catch (final Exception e) {
                    // Let it fail and try the next key.
                }
            }
        }
        // The hybrid pass also passes privateKey for the RSA part of each blob, because
        // deriveAesKey needs both secrets to rebuild the key-encryption key.
        if (kemPrivateKey != null && !kemPrivateKey.isEmpty()) {
            for (final var wrappedKey : wrappedKeys) {
                try {
                    return unwrapKemWrappedKey(kemPrivateKey, privateKey, wrappedKey);
                } catch (final Exception e) {
                    // Let it fail and try the next key.
                }
            }
        }
        return null;
    }

    /**
     * Splits the blob into fixed fields: a 2-byte little-endian length L, L bytes of RSA
     * ciphertext, 1568 bytes (1570 - 2) of encapsulation, a 12-byte IV, the 32-byte encrypted key
     * and a 16-byte GCM tag. With a 3072-bit RSA key, L is 384 and the blob is 2 + 384 + 1568 + 12
     * + 32 + 16 = 2014 bytes.
     */
    public static SecretKeySpec unwrapKemWrappedKey(final String privateKeyKem,
                                                    final PrivateKey privateKey,
                                                    final byte[] wrappedKey)
            throws IOException, InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        final var offset = 0;
        // The low byte comes first, so 384 is stored as 0x80 then 0x01, the same order
        // wrapKeyForRecipients writes.
        final var length = ((wrappedKey[offset] & 0xFF) | ((wrappedKey[offset + 1] & 0xFF) << 8));
        final var rsaEncryptedSecret =
                Arrays.copyOfRange(wrappedKey, offset + 2, offset + 2 + length);
        // These offsets are literal numbers, not derived from kemParameters, IVSIZE, KEYSIZE or
        // TAGSIZE, so they agree with the writer only while those constants keep their present
        // values.
        final var encapsulation =
                Arrays.copyOfRange(wrappedKey, offset + 2 + length, offset + 1570 + length);
        final var iv =
                Arrays.copyOfRange(wrappedKey, offset + 1570 + length, offset + 1582 + length);
        final var encryptedKey =
                Arrays.copyOfRange(wrappedKey, offset + 1582 + length, offset + 1614 + length);
        // For a blob shorter than this layout, copyOfRange pads the fields with zeros, or throws
        // if a field starts past the end; the GCM tag check below rejects padded data.
        final var tag =
                Arrays.copyOfRange(wrappedKey, offset + 1614 + length, offset + 1630 + length);
        // The RSA secret is decrypted first, so a blob made for another RSA key fails here with an
        // OAEP error before any KEM work.
        final var rsaSharedSecret =
                rsaOaepCipher(privateKey, rsaEncryptedSecret, Cipher.DECRYPT_MODE);

        final MLKEMPrivateKeyParameters keKPriv;
        try (final var parser = new PEMParser(new StringReader(privateKeyKem))) {
            final var object = parser.readObject();
            if (!(object instanceof PrivateKeyInfo)) {
                throw new IOException("Expected a PRIVATE KEY PEM block for the KEM key");
            }
            keKPriv =
                    (MLKEMPrivateKeyParameters) PrivateKeyFactory.createKey((PrivateKeyInfo) object);
        }
        // Decapsulation recovers the ML-KEM secret, which deriveAesKey then combines with the RSA
        // secret into the AES-GCM key.
        final var mlkemExtractor = new MLKEMExtractor(keKPriv);
        final var mlkemSharedSecret = mlkemExtractor.extractSecret(encapsulation);
        final var aesKey = deriveAesKey(rsaSharedSecret, mlkemSharedSecret);
        // JCE GCM decryption expects the tag appended to the ciphertext, so the two fields are
        // joined again. A tag mismatch throws AEADBadTagException, a BadPaddingException, which
        // unwrapAesKey catches.
        final var ciphertextWithTag =
                new byte[encryptedKey.length + tag.length];
        System.arraycopy(encryptedKey, 0, ciphertextWithTag, 0, encryptedKey.length);
        System.arraycopy(tag, 0, ciphertextWithTag, encryptedKey.length, tag.length);
        final var cipher = Cipher.getInstance("AES/GCM/NoPadding", provider);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"),
                new GCMParameterSpec(TAGSIZE, iv));
        final var result = cipher.doFinal(ciphertextWithTag);
        return new SecretKeySpec(result, "AES");
    }


    /**
     * Builds one wrapped entry per option, in the order given. An option with an ML-KEM key gets a
     * hybrid blob. A random 32-byte secret is RSA-OAEP encrypted to option.publicKey, a second
     * secret is encapsulated to option.kemPublicKey, and deriveAesKey mixes the two into a key.
     * That key encrypts the raw AES key with AES-GCM under a fresh 12-byte IV. Other options get a
     * plain RSA-OAEP wrap through wrapKeyWithRsa.
     */
    public static ArrayList wrapKeyForRecipients(final SecretKey secretKey,
                                                        final EncryptionOption... encryptionOptions)
            throws IOException, InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        final var result = new ArrayList();
        for (final var option : encryptionOptions) {
            final var isKem = option.hasKem();
            final var publicKey = option.publicKey;
            if (isKem) {
                final var kemPubPem = option.kemPublicKey;
                final var aesKey = secretKey.getEncoded();
                final var rsaSharedSecret = new byte[KEYSIZE / 8];
                secureRandom.nextBytes(rsaSharedSecret);
                final var rsaEncryptedSecret =
                        rsaOaepCipher(publicKey, rsaSharedSecret, Cipher.ENCRYPT_MODE);
                final var publicKeyKemParameters = readKemPublicKey(kemPubPem);
                final var generator = new MLKEMGenerator(secureRandom);
                final var encapsulatedSecret =
                        generator.generateEncapsulated(publicKeyKemParameters);
                final var encapsulation = encapsulatedSecret.getEncapsulation();
                final var mlkemSharedSecret = encapsulatedSecret.getSecret();
                final var aesSharedSecret = deriveAesKey(rsaSharedSecret, mlkemSharedSecret);
                final var iv = new byte[IVSIZE];
                secureRandom.nextBytes(iv);
                final var cipher = Cipher.getInstance("AES/GCM/NoPadding", provider);
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesSharedSecret, "AES"),
                        new GCMParameterSpec(TAGSIZE, iv));
                final var encrypted = cipher.doFinal(aesKey);
                // GCM adds no padding, so the first aesKey.length bytes are ciphertext and the
                // last TAGSIZE / 8 = 16 bytes are the tag; a 32-byte AES key gives 48 bytes in
                // all.
                final var encryptedData = Arrays.copyOfRange(encrypted, 0, aesKey.length);
                final var tag = Arrays.copyOfRange(encrypted, aesKey.length, encrypted.length);
                final var constructedWrappedKey = new ByteArrayOutputStream();
                // The field order and sizes written here must match the offsets read by
                // unwrapKemWrappedKey, which reads exactly 32 bytes of encryptedData. So only a
                // 32-byte secret key can be recovered from a hybrid blob.
                constructedWrappedKey.write(rsaEncryptedSecret.length & 0xff);
                constructedWrappedKey.write((rsaEncryptedSecret.length >> 8) & 0xff);
                constructedWrappedKey.write(rsaEncryptedSecret);
                constructedWrappedKey.write(encapsulation);
                constructedWrappedKey.write(iv);
                constructedWrappedKey.write(encryptedData);
                constructedWrappedKey.write(tag);
                result.add(constructedWrappedKey.toByteArray());
            } else {
                // publicKey is passed as a one-element varargs array, so this adds exactly one
                // entry.
                result.addAll(wrapKeyWithRsa(secretKey, publicKey));
            }
        }
        return result;
    }


    /**
     * Wraps the same secret key once per public key, in order, reusing one cipher that is
     * re-initialised for each key; with no keys it returns an empty list. The transformation is
     * the same one that the plain RSA pass in unwrapAesKey uses to unwrap.
     */
    public static ArrayList wrapKeyWithRsa(final SecretKey secretKey,
                                                  final PublicKey... publicKeys)
            throws InvalidKeyException, NoSuchAlgorithmException,
            IllegalBlockSizeException, NoSuchPaddingException {
        final var wrappedKeys = new ArrayList();
        final var cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding",
                new BouncyCastleProvider());
        for (final var publicKey : publicKeys) {
            cipher.init(Cipher.WRAP_MODE, publicKey);
            final var wrappedKey = cipher.wrap(secretKey);
            wrappedKeys.add(wrappedKey);
        }
        return wrappedKeys;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to T is unchecked after erasure, so the original exception propagates
        // unchanged. The RuntimeException return type only lets callers write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }

    /**
     * Shared by most methods, though several create their own BouncyCastleProvider instead.
     */
    public static final BouncyCastleProvider provider;
    public static final SecureRandom secureRandom;
    /**
     * Key size in bits; KEYSIZE / 8 = 32 bytes sizes both the HKDF output and the random RSA
     * secret.
     */
    public static final int KEYSIZE = 256;
    /**
     * GCM IV length in bytes.
     */
    public static final int IVSIZE = 12;
    /**
     * GCM tag length in bits, which is 16 bytes appended by the cipher.
     */
    public static final int TAGSIZE = 128;
    public static final MLKEMParameters kemParameters;
    /**
     * HKDF info label for deriveAesKey; wrap and unwrap derive the same key only while both use
     * these exact bytes.
     */
    public static final byte[] wrapInfo;

}
