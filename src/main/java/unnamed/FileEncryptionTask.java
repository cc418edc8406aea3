package unnamed;

import digit.apimanagement.DriveFileEntity;

import java.util.concurrent.Callable;

/**
 * Encrypts the files of a mass operation in place: each clear file of the user is replaced on the
 * drive by its copy encrypted for the user, name.cyd, in the same folder.
 */
public final class FileEncryptionTask extends BaseRequestStrategy {
    public final SettingsProvider settings;

    public FileEncryptionTask(TaskCallback tempFiles, Marker delegate, UserManagerInterface userManager, SettingsProvider settings) {
        super(tempFiles, delegate, userManager);
        this.settings = settings;
    }

    @Override
    public final Callable createTask(DriveFileEntity file) {
        return new DriveFileTask(this, file, new RequestPredicate(3, this), new FunctionAdapter(3), new FunctionAdapter(2));
    }
}
