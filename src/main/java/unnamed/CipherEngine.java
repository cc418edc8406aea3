package unnamed;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * kind selects the role the injector built it for: 24 is the byte encryptor ("EncryptManagerBC"),
 * 11 the CYD file generator.
 */
public final class CipherEngine implements EncryptedPayload, EventDispatcher {
    public final int kind;

    public CipherEngine(int kind) {
        this.kind = kind;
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
}
