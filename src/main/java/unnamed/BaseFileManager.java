package unnamed;

import android.content.Context;

import cyd.boskoop.exception.BoskoopException;
import cyd.boskoop.managers.FileManager;

/**
 * A FileManager over its own root folder (set by the subclass) that also keeps the app's main
 * FileManager, whose root is the app's files folder. The encrypted-file methods read and write
 * through that main FileManager.
 */
public abstract class BaseFileManager extends FileManager {

    public final FileManager fileManager;

    public BaseFileManager(FileManager fileManager, Context applicationContext) {
        super(applicationContext);
        this.fileManager = fileManager;
    }

    public void writeEncryptedFile(String fileName, byte[] data) throws BoskoopException {
        fileManager.writeFile(fileName, data);
    }

    public byte[] readEncryptedFile(String fileName) throws BoskoopException {
        return fileManager.readFile(fileName);
    }
}
