package cyd.boskoop.managers;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import cyd.boskoop.exception.BoskoopException;

import dagger.hilt.android.qualifiers.ApplicationContext;

import java.io.File;
import java.io.InputStream;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.BaseFileManager;
import unnamed.LogHelper;
import unnamed.PathUtils;
import unnamed.StreamSupplier;
import unnamed.TaskCallback;
import unnamed.TemporaryInputStream;

/**
 * Handles storage for temp files
 */
public class TempFileManager extends BaseFileManager
        implements TaskCallback {

    private static final String TAG = "cyd.boskoop.managers.TempFileManager";

    /**
     * One generator shared by all instances, used for the random part of temp file names.
     */
    public static final SecureRandom secureRandom;

    static {
        String name = TempFileManager.class.getName();
        secureRandom = new SecureRandom();
        LogHelper.log("Loading class ", name, name);
    }

    public TempFileManager(FileManager fileManager, @ApplicationContext Context applicationContext)
    {
        super(fileManager, applicationContext);
        setRootDirectory(new File(applicationContext.getFilesDir(), "/temp/"));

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

    /**
     * Same as writeFile (the name the drive screens use).
     */
    public final void saveFile(String fileName, byte[] content) throws BoskoopException {
        writeFile(fileName, content);
    }

    /**
     * Same as storeFile (the names the drive screens use).
     */
    public final cyd.boskoop.models.PersistedFileModel saveTempFile(InputStream data, String proposedName) throws BoskoopException {
        return storeFile(data, proposedName);
    }

    public final cyd.boskoop.models.PersistedFileModel writeTempFile(InputStream data, String proposedName) throws BoskoopException {
        return storeFile(data, proposedName);
    }

    /**
     * Same as deleteFile (the name the drive screens use).
     */
    public final void removeTempFile(String fileName) {
        deleteFile(fileName);
    }

    /**
     * Same as getTempFileUri (the name the drive screens use).
     */
    public final Uri getFileUri(String fileName) {
        return getTempFileUri(fileName);
    }

    /**
     * The name is resolved under rootDirectory, where writeFile and storeFile put the temp files.
     * Returns null when that file does not exist, so callers must check before using the Uri.
     */
    public final Uri getTempFileUri(String fileName) {

        File tempFileSource = new File(rootDirectory,
                fileName);

        if (tempFileSource.exists() == false) {
            return null;
        }

        return FileProvider.getUriForFile(appContext, appContext.getPackageName() + ".fileprovider", tempFileSource);
    }

    /**
     * Only Nextcloud and Desktop sources are copied to a temp file first. Any other location gets
     * the same stream back unchanged.
     */
    public final InputStream wrapWithTempFile(InputStream inputStream, String storageLocation)
            throws BoskoopException {

        if ("Nextcloud".equals(storageLocation)
                || "Desktop".equals(storageLocation)) {
            Log.i(TAG, "Starting temporarize file");
        }
        else {
            Log.i(TAG, "No temp file used");
            return inputStream;
        }

        //Let the original source be, save the whole file in temp
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The name is yyyyMMdd_HHmmss followed by a random int that may be negative, such as
        // "-42". The random part keeps two files from the same second apart.
        String tempFileName  = timeStamp + secureRandom.nextInt();
        // Stores the source under the generated name before any reader is handed back.
        super.storeFile(inputStream, tempFileName);

        Log.i(TAG, "Temp file created with name " + tempFileName);

        //Create a new stream for the source file
        InputStream originalStream =  new TemporaryInputStream(this,
                new StreamSupplier(this, 1, tempFileName), tempFileName);

        // Callers get a stream over the stored copy, identified by tempFileName, instead of the
        // source stream.
        return originalStream;
    }



}
