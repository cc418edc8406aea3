/*
 * Contract for a content cipher: encrypt a byte array using a payload descriptor, decrypt an input
 * stream, wrap a ZipOutputStream in an encrypting stream, and report its content format and file
 * extension.
 */
package unnamed;

import cyd.encryptor.CydContentFormat;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.util.zip.ZipOutputStream;

import javax.crypto.SecretKey;

public interface ContentEncryptor {
    byte[] encryptBytes(EncryptedPayload payload, SecretKey key, byte[] data) throws IOException, GeneralSecurityException;
    InputStream decryptStream(InputStream encryptedInput, SecretKey key) throws Exception;
    OutputStream createEncryptedStream(ZipOutputStream zos, SecretKey key) throws IOException, GeneralSecurityException;
    CydContentFormat getContentFormat();
    String getFileExtension();
}
