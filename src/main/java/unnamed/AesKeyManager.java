package unnamed;

/**
 * The AES key manager of the encryption tools. Implemented by CoroutineExceptionKey (kind 15).
 */
public interface AesKeyManager {

}
