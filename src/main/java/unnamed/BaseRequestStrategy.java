package unnamed;

import digit.apimanagement.DriveFileEntity;

import java.util.concurrent.Callable;

/**
 * What MassEncryptionService does to each file of a batch: createTask gives the work for one drive
 * file, run on the service's pool; it returns the file once done.
 */
public abstract class BaseRequestStrategy {
    /**
     * Temp files of the app (TempFileManager).
     */
    public final TaskCallback tempFiles;
    /**
     * The drive client of the batch (TokenAuthenticator).
     */
    public final Marker delegate;
    public final UserManagerInterface userManager;

    public BaseRequestStrategy(TaskCallback tempFiles, Marker delegate, UserManagerInterface userManager) {
        this.tempFiles = tempFiles;
        this.delegate = delegate;
        this.userManager = userManager;
    }

    public abstract Callable createTask(DriveFileEntity file);
}
