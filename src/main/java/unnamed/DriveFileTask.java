/*
 * Runs one drive operation on a worker thread against the session's token store, reading the
 * access token when the task runs. A single-file task takes the session and the storage manager
 * from the view model. It returns a Boolean for deletion, or for opening a PersistedFileModel that
 * is null on failure. A mass-operation task takes the session and the user from the strategy and
 * returns the processed entity. The open path publishes its result in openedFile and clears the
 * view model's initialized flag on every outcome.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cyd.boskoop.managers.FileManager;
import cyd.boskoop.managers.TempFileManager;
import cyd.boskoop.models.PersistedFileModel;
import cyd.boskoop.viewmodels.DriveViewModel;

import digit.apimanagement.DriveFileEntity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.Callable;
import java.util.function.Function;
import java.util.function.Predicate;

import cyd.boskoop.exception.InvalidExtensionException;

/**
 * Background task. Mode 0 deletes the remote file; modes 2 (decrypt) and 3 (encrypt) replace a
 * file of a mass operation by its decrypted or encrypted copy; any other mode downloads it. UI
 * updates are posted to the main looper.
 */
public final class DriveFileTask implements Callable {
    public final DriveFileEntity entity;
    /**
     * The mass-operation constructor sets 3 for a FileEncryptionTask strategy and 2 otherwise; the
     * view-model constructor takes the value as given.
     */
    public final int mode;
    /**
     * Null for mass-operation tasks, which use strategy instead.
     */
    public final DriveViewModel viewModel;

    /**
     * Null for single-file tasks. Its delegate is the session, and its userManager supplies the
     * keys.
     */
    public final BaseRequestStrategy strategy;
    public final Predicate accepts;
    public final Function copyName;
    public final Function folder;

    /**
     * mode must not be 2 or 3 here, since those modes read the mass-operation fields that stay
     * null in this constructor.
     */
    public DriveFileTask(DriveViewModel driveViewModel, DriveFileEntity driveFileEntity, int mode) {
        this.mode = mode;
        this.viewModel = driveViewModel;
        this.entity = driveFileEntity;
        this.strategy = null;
        this.accepts = null;
        this.copyName = null;
        this.folder = null;
    }

    /**
     * A file of a mass operation: accepts tells the files it takes, copyName the name of the new
     * copy, folder where it goes.
     */
    public DriveFileTask(BaseRequestStrategy strategy, DriveFileEntity driveFileEntity, Predicate accepts, Function copyName, Function folder) {
        this.mode = strategy instanceof FileEncryptionTask ? 3 : 2;
        this.viewModel = null;
        this.entity = driveFileEntity;
        this.strategy = strategy;
        this.accepts = accepts;
        this.copyName = copyName;
        this.folder = folder;
    }

    @Override
    public final Object call() throws Exception {
        DriveViewModel driveViewModel = this.viewModel;
        DriveFileEntity driveFileEntity = this.entity;
        switch (this.mode) {
            case 0: {
                // Deletes the remote file.
                Boolean deleted;
                try {
                    // The view model's session is expected to be a TokenAuthenticator.
                    TokenAuthenticator authenticator = (TokenAuthenticator) driveViewModel.driveSession;
                    boolean result = authenticator.tokenStore.deleteFile(authenticator.token.getAccess_token(), driveFileEntity.getId());
                    // The main-thread notice is posted only when the store reports success. Any
                    // exception becomes a logged FALSE result instead of propagating.
                    if (result) {
                        new Handler(Looper.getMainLooper()).post(new ViewModelAction(driveViewModel, 16));
                    }
                    deleted = result;
                } catch (Exception exception) {
                    Log.w("cyd.boskoop.viewmodels.DriveViewModel", "Error while deleting file: ", exception);
                    deleted = Boolean.FALSE;
                }
                return deleted;
            }
            case 2:
            case 3: {
                // A file the filter rejects fails the task before anything is downloaded.
                if (!this.accepts.test(driveFileEntity)) {
                    throw new InvalidExtensionException(driveFileEntity.getName());
                }
                TokenAuthenticator session = (TokenAuthenticator) this.strategy.delegate;
                UserManagerInterface user = this.strategy.userManager;
                String accessToken = session.token.getAccess_token();
                InputStream content = session.tokenStore.downloadFile(accessToken, driveFileEntity.getId(),
                        driveFileEntity.getRemoteItemId(), driveFileEntity.getParentReferenceDriveId());
                ResponseWriter copy;
                if (this.mode == 2) {
                    // The decrypting stream built from the owner's private keys replaces content,
                    // so it is the stream closed below.
                    content = new EncryptedZipStream(content, user.getPrivateKey(), user.getKemPrivateKeyPem());
                    copy = new FileTask.StreamWriter(content);
                } else {
                    // encrypted for the owner alone
                    copy = new FileTask.EncryptingWriter(content, user,
                            new EncryptionOption[]{new EncryptionOption(user.getPublicKey(), user.getKemPublicKeyPem())});
                }
                // content is closed whether or not the upload succeeds. The original is deleted
                // only after the upload call returns, so a failed upload leaves it in place.
                try {
                    session.tokenStore.upload(accessToken, copy,
                            (String) this.copyName.apply(driveFileEntity), (String) this.folder.apply(driveFileEntity));
                } finally {
                    content.close();
                }
                session.tokenStore.deleteFile(accessToken, driveFileEntity.getId());
                return driveFileEntity;
            }
            default: {
                // Downloads the remote file into a temporary local file.
                InputStream inputStream = null;
                try {
                    try {
                        TokenAuthenticator authenticator = (TokenAuthenticator) driveViewModel.driveSession;
                        inputStream = authenticator.tokenStore.downloadFile(authenticator.token.getAccess_token(),
                                driveFileEntity.getId(), driveFileEntity.getRemoteItemId(),
                                driveFileEntity.getParentReferenceDriveId());
                        // available() is read before any wrapping and is used only for the log
                        // line and the size check.
                        int available = inputStream.available();
                        Log.i("cyd.boskoop.viewmodels.DriveViewModel",
                                String.format("Current Stream to read has a size of %d octets", Integer.valueOf(available)));
                        HashSet publicKeys;
                        ArrayList attachments;
                        // Only names the cyd check accepts are decrypted. Their key set and remote
                        // attachment entries are kept on the saved model; other files get null for
                        // both.
                        if (FileUtils2.isCydFile(driveFileEntity.getName())) {
                            EncryptedZipStream encryptedStream = driveViewModel.decryptStream(inputStream);
                            if (encryptedStream.publicKeys == null) {
                                // Reads the preamble when the decrypting stream has not filled its
                                // key set yet.
                                encryptedStream.readPreamble();
                            }
                            publicKeys = encryptedStream.publicKeys;
                            attachments = encryptedStream.getRemoteAesEntries();
                            inputStream = encryptedStream;
                        } else {
                            attachments = null;
                            publicKeys = null;
                        }
                        // Every later read goes through this wrapper, which is given a
                        // 10,000,000-byte limit; it is also the stream the finally block closes.
                        LimitedInputStream limitedInputStream = new LimitedInputStream();
                        limitedInputStream.stream = inputStream;
                        limitedInputStream.limit = 10000000;
                        inputStream = limitedInputStream;
                        // The message contains LIMIT, which makes the catch below post the
                        // size-limit notice instead of the generic error.
                        if (available > 10000000) {
                            throw new IOException("InputStream read size LIMIT reached ");
                        }
                        // Saves under the drive name with the cyd extension removed, then
                        // duplicates the result with an .ori suffix, so x.pdf also gets x.pdf.ori.
                        PersistedFileModel persistedFileModel = ((TempFileManager) driveViewModel.storageManager)
                                .saveTempFile(limitedInputStream, FileUtils2.stripCydExtension(driveFileEntity.getName()));
                        persistedFileModel.fileIds = publicKeys;
                        persistedFileModel.attachments = attachments;
                        String fileName = persistedFileModel.fileName;
                        String backupName = persistedFileModel.fileName + ".ori";
                        ((FileManager) driveViewModel.storageManager).copyFile(fileName, backupName);
                        persistedFileModel.driveFile = driveFileEntity;
                        driveViewModel.openedFile = persistedFileModel;
                        return persistedFileModel;
                    } catch (Exception exception) {
                        // A failure whose message mentions LIMIT gets the size notice. Any other
                        // failure is logged and dispatched to the main thread together with the
                        // exception.
                        if (exception.getMessage() != null && exception.getMessage().contains("LIMIT")) {
                            new Handler(Looper.getMainLooper()).post(new ViewModelAction(driveViewModel, 15));
                        } else {
                            Log.e("cyd.boskoop.viewmodels.DriveViewModel", "Error processing tempFile" + exception);
                            new Handler(Looper.getMainLooper()).post(new DispatchRunnable(driveViewModel, 13, exception));
                        }
                        driveViewModel.openedFile = null;
                        return null;
                    }
                } finally {
                    // Closes the outermost wrapper. A failure to close is only logged, so it
                    // cannot replace the result.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException iOException) {
                            Log.w("cyd.boskoop.viewmodels.DriveViewModel", "Error closing temp file stream", iOException);
                        }
                    }
                    driveViewModel.initialized = false;
                }
            }
        }
    }
}
