package unnamed;

/**
 * Gives the AES key of a file held on the server for a remote_aes entry (email, key id), or null.
 * Implemented by DriveViewModelObserver.
 */
public interface RemoteKeySource {
    byte[] decodeAttachment(StringPair stringPair) throws Exception;
}
