/*
 * Encrypts and decrypts content with AES in GCM mode through the Bouncy Castle provider, as the
 * GCM content format under the content.cyd extension. createEncryptedStream writes a fresh random
 * 16-byte nonce into the zip entry ahead of the ciphertext. decryptStream reads those same 16
 * bytes back as a preamble before building the decrypting stream, so both sides depend on this
 * layout. Byte-array encryption is handed to the given payload.
 */
package unnamed;

import cyd.encryptor.CydContentFormat;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.zip.ZipOutputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import org.apache.commons.io.output.CloseShieldOutputStream;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

public final class AesGcmCipher implements ContentEncryptor {
    /**
     * One provider instance is passed to every Cipher this class creates, rather than being
     * registered globally.
     */
    public static final BouncyCastleProvider PROVIDER = new BouncyCastleProvider();

    @Override
    public byte[] encryptBytes(EncryptedPayload byteCipher, SecretKey secretKey, byte[] bArr) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The payload must be a CipherEngine at runtime, or the cast throws ClassCastException.
        return ((CipherEngine) byteCipher).encrypt(secretKey, bArr);
    }

    @Override
    public CydContentFormat getContentFormat() {
        return CydContentFormat.GCM;
    }

    @Override
    public String getFileExtension() {
        return "content.cyd";
    }

    @Override
    public OutputStream createEncryptedStream(ZipOutputStream zipOutputStream, SecretKey secretKey) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        Cipher instance = Cipher.getInstance("AES/GCM/NoPadding", PROVIDER);
        byte[] bArr = new byte[16];
        new SecureRandom().nextBytes(bArr);
        // A new random nonce per stream keeps a nonce from repeating under the same key. Mode 1 is
        // ENCRYPT_MODE, with a 128-bit authentication tag.
        instance.init(1, secretKey, new GCMParameterSpec(128, bArr));
        // The nonce is written in the clear before the returned stream is used, so it precedes all
        // ciphertext.
        zipOutputStream.write(bArr);
        // The close shield lets callers close the cipher stream, which finishes the GCM tag,
        // without closing the zip stream.
        return new CipherOutputStream(new CloseShieldOutputStream(zipOutputStream), instance);
    }

    @Override
    public InputStream decryptStream(InputStream inputStream, SecretKey secretKey) throws Exception {
        Cipher instance = Cipher.getInstance("AES/GCM/NoPadding", PROVIDER);
        byte[] bArr = new byte[16];
        int i = 0;
        while (true) {
            // A read may return fewer bytes than asked, so the loop keeps filling from offset i
            // until all 16 bytes are in.
            int read = inputStream.read(bArr, i, 16 - i);
            i += read;
            if (read != -1) {
                if (i == 16) {
                    break;
                }
            } else {
                throw new Exception("Preamble not found in inputStream");
            }
        }
        // Mode 2 is DECRYPT_MODE; the tag is checked once the returned stream reaches the end of
        // the input.
        instance.init(2, secretKey, new GCMParameterSpec(128, bArr));
        return new CipherInputStream(inputStream, instance);
    }
}
