package unnamed;

import cyd.encryptor.exceptions.PreambleException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;

/**
 * Encrypts a byte array for a set of recipients (RSA, or RSA with ML-KEM) into the same .cyd
 * format the stream writer produces, and decrypts it with a user's private keys.
 */
public final class PqDigitEncryptManager implements AccountRepository {
    public ComponentHolder componentHolder;

    /**
     * The result carries no attestation and no remote keys.
     */
    @Override
    public byte[] encrypt(byte[] data, EncryptionOption... recipients) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try (EncryptedZipOutputStream encryptor = new EncryptedZipOutputStream(output, false, null, null, recipients)) {
            encryptor.write(data);
        }
        return output.toByteArray();
    }

    /**
     * A missing DIGIT preamble or content nonce gives PreambleException; no usable key gives
     * DecryptException; altered content fails the GCM tag check with an IOException.
     */
    @Override
    public byte[] decrypt(String kemPrivateKeyPem, PrivateKey privateKey, byte[] data) throws PreambleException, IOException, GeneralSecurityException {
        InputStream decrypted;
        try {
            decrypted = new EncryptedZipStream(new ByteArrayInputStream(data), privateKey, kemPrivateKeyPem).getDecryptedStream();
        } catch (IOException | GeneralSecurityException | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new PreambleException(e.getMessage());
        }
        return ByteEncoder.readAllBytes(decrypted);
    }
}
