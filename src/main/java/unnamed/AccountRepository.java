/*
 * Encrypts byte arrays for any number of recipients, and decrypts them with a KEM private key in
 * PEM text together with a second private key.
 */
package unnamed;

import cyd.encryptor.exceptions.PreambleException;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;

/**
 * Implemented by PqDigitEncryptManager: byte arrays in the .cyd format.
 */
public interface AccountRepository {
    byte[] encrypt(byte[] data, EncryptionOption... recipients) throws IOException;
    byte[] decrypt(String kemPrivateKeyPem, PrivateKey privateKey, byte[] data) throws PreambleException, IOException, GeneralSecurityException;
}
