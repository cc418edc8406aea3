package unnamed;

import cyd.boskoop.exception.BoskoopException;

/**
 * Implemented by EncryptedFileManager: files of the app's folder, kept encrypted under the app key.
 */
public interface ContactRepository2 extends FileManager2 {
    void writeEncryptedFile(String fileName, byte[] data) throws BoskoopException;
    byte[] readEncryptedFile(String fileName) throws BoskoopException;
}
