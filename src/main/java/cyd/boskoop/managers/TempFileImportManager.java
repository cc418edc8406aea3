package cyd.boskoop.managers;

import android.content.Context;

import cyd.boskoop.exception.BoskoopException;

import dagger.hilt.android.qualifiers.ApplicationContext;

import java.io.File;

import unnamed.BaseFileManager;
import unnamed.HttpRequestMarker;

/**
 * Handles storage for temp files during import operations
 */
public class TempFileImportManager extends BaseFileManager
        implements HttpRequestMarker {

    public TempFileImportManager(FileManager fileManager, @ApplicationContext Context applicationContext)
    {
        super(fileManager, applicationContext);
        // Import temp files go in files/temp/import_files, a subfolder of the files/temp root used
        // by TempFileManager.
        setRootDirectory(new File(applicationContext.getFilesDir(), "/temp/import_files"));

        // Makes sure the wrapped fileManager's root exists up front. mkdirs also creates missing
        // parents, and its result is ignored.
        var appDir = this.fileManager.getRootDirectory();
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
    }

    /**
     * Reads the file
     * @param filename name of the file to read
     * @throws BoskoopException
     */
    @Override
    public final byte[] readFile(String filename) throws BoskoopException {
        return fileManager.readFile(filename);
    }

}
