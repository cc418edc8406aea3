package unnamed;

/**
 * Implemented by CipherEngine (kind 24, the byte encryptor).
 */
public interface EncryptedPayload {

}
