/*
 * Declares a provider that encrypts and decrypts byte arrays with one SecretKey, exposes that key,
 * and reports where it is stored.
 */
package cyd.boskoop.service.interfaces;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public interface IAppKeyProvider {
    /**
     * Every checked failure of key use and cipher setup is declared, so callers must catch or
     * rethrow all six.
     */
    byte[] encrypt(byte[] inputBytes) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;
    /**
     * Takes output of encrypt; a BadPaddingException usually means the wrong key or altered bytes.
     */
    byte[] decrypt(byte[] encryptedBytes) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;
    SecretKey getSecretKey();
    KeyStorageStatus getKeyStorageStatus();

    public enum KeyStorageStatus {
        UNKNOWN,
        HARDWARE,
        SOFTWARE
    }
}
