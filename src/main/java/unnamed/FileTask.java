/*
 * Runs one drive upload off the calling thread, picking its path by whether a document address was
 * given: without one it sends a named temp file as the new content of an existing drive file, and
 * with one it encrypts the picked document into a new .cyd file. Both paths take the access token
 * and token store from the view model's drive session. Each path hands the store a ResponseWriter
 * that writes the request body into a given stream. The nested writers differ only in their
 * source: a file, bytes, a stream, or a stream passed through an encryptor.
 */
package unnamed;

import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.lockystar.ariane.R;

import cyd.boskoop.managers.TempFileManager;
import cyd.boskoop.viewmodels.DriveViewModel;

import digit.apimanagement.DriveFileEntity;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.LinkedList;
import java.util.concurrent.Callable;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/**
 * Uploads to the drive, in the background. Built with the name of a temp file, it sends that file as
 * the new content of the drive file fileId (a file opened, changed and closed), and gives the
 * server-held recipients the new file key. Built with a document address, it encrypts the document
 * for recipients and adds it to the open folder as name.cyd. Returns the drive file, or null on
 * failure.
 */
public final class FileTask implements Callable {
    public final DriveViewModel viewModel;
    public final String name;
    public final String fileId;
    public final String driveId;
    public final StringPair[] attachments;
    public final byte[] fileKey;
    public final Collection recipients;
    public final Uri uri;
    public final Handler handler;
    public final ContextWrapper context;

    /**
     * Update path: uri stays null, so call sends the temp file name over the drive file fileId.
     */
    public FileTask(DriveViewModel viewModel, String name, String fileId, String driveId, StringPair[] attachments, byte[] fileKey) {
        this.viewModel = viewModel;
        this.name = name;
        this.fileId = fileId;
        this.driveId = driveId;
        this.attachments = attachments;
        this.fileKey = fileKey;
        this.recipients = null;
        this.uri = null;
        this.handler = null;
        this.context = null;
    }

    /**
     * Upload path: the non-null uri selects the encrypting branch in call. The handler and context
     * serve only its error report and the read of the document.
     */
    public FileTask(DriveViewModel viewModel, Collection recipients, Uri uri, String name, Handler handler, ContextWrapper context) {
        this.viewModel = viewModel;
        this.name = name;
        this.fileId = null;
        this.driveId = null;
        this.attachments = null;
        this.fileKey = null;
        this.recipients = recipients;
        this.uri = uri;
        this.handler = handler;
        this.context = context;
    }

    @Override
    public final Object call() {
        DriveViewModel vm = this.viewModel;
        TokenAuthenticator session = (TokenAuthenticator) vm.driveSession;
        // A null uri marks a task built by the first constructor.
        if (uri == null) {
            try {
                File file = ((TempFileManager) vm.storageManager).resolveFile(name);
                DriveFileEntity updated = session.tokenStore.updateFile(session.token.getAccess_token(), new FileWriter(file), fileId, driveId);
                // Keys are saved only after updateFile returns, so a failed upload jumps to the
                // catch and stores no key.
                ViewDragCallback.saveFileKeys(vm.signatureVerifier, attachments, fileKey, name, true);
                return updated;
            } catch (Exception e) {
                Log.e("cyd.boskoop.viewmodels.DriveViewModel", "Error while uploading the modified file : " + e);
                return null;
            }
        }
        try {
            EncryptionOption[] options = (EncryptionOption[]) recipients.toArray(new EncryptionOption[0]);
            LinkedList folders = (LinkedList) vm.folderListLive.getValue();
            // The new file goes into the last folder of the open path, or the drive root when no
            // folder is open; for example, the path [A, B] puts it in B.
            String parentId = folders == null || folders.isEmpty() ? "root" : ((DriveFileEntity) folders.getLast()).getId();
            // Avoids doubling the suffix: report.cyd stays report.cyd, and report.pdf becomes
            // report.pdf.cyd.
            String uploadName = FileUtils2.isCydFile(name) ? name : name + ".cyd";
            DriveFileEntity added = session.tokenStore.upload(session.token.getAccess_token(), new DocumentEncryptor(options), uploadName, parentId);
            // postValue is used so the refresh request can be made from this background call.
            vm.refreshingState.postValue(Boolean.TRUE);
            return added;
        } catch (Exception e) {
            Log.e("cyd.boskoop.viewmodels.DriveViewModel", "Error while uploading the drive file : " + e);
            // The failure is reported twice: a view model action posted on the handler's thread,
            // and a toast sent through the event dispatcher.
            handler.post(new ViewModelAction(vm, 12));
            vm.eventDispatcher.dispatch(new ToastEvent(context, context.getString(R.string.errorUploadFile)));
            return null;
        }
    }

    /**
     * Writes a temp file as it is.
     */
    public static final class FileWriter implements ResponseWriter {
        public final File file;

        public FileWriter(File file) {
            this.file = file;
        }

        @Override
        public final void writeTo(OutputStream stream) throws java.io.IOException {
            FileUtils.copyFile(file, stream);
        }
    }

    /**
     * Writes bytes held in memory as they are.
     */
    public static final class BytesWriter implements ResponseWriter {
        public final byte[] bytes;

        public BytesWriter(byte[] bytes) {
            this.bytes = bytes;
        }

        @Override
        public final void writeTo(OutputStream stream) throws java.io.IOException {
            stream.write(bytes);
        }
    }

    /**
     * Writes what a stream reads.
     */
    public static final class StreamWriter implements ResponseWriter {
        public final InputStream source;

        public StreamWriter(InputStream source) {
            this.source = source;
        }

        @Override
        public final void writeTo(OutputStream stream) throws java.io.IOException {
            IOUtils.copy(source, stream);
        }
    }

    /**
     * Writes what a stream reads, encrypted for the recipients (a .cyd file).
     */
    public static final class EncryptingWriter implements ResponseWriter {
        public final InputStream source;
        public final UserManagerInterface user;
        public final EncryptionOption[] options;

        public EncryptingWriter(InputStream source, UserManagerInterface user, EncryptionOption[] options) {
            this.source = source;
            this.user = user;
            this.options = options;
        }

        @Override
        public final void writeTo(OutputStream stream) throws java.io.IOException {
            // Closing the encryptor after the copy lets it finish its output before writeTo
            // returns.
            try (OutputStream encryptor = user.openEncryptor(stream, true, null, options)) {
                IOUtils.copy(source, encryptor);
            }
        }
    }

    /**
     * Writes the document encrypted for the recipients, as a .cyd file.
     */
    public final class DocumentEncryptor implements ResponseWriter {
        public final EncryptionOption[] options;

        public DocumentEncryptor(EncryptionOption[] options) {
            this.options = options;
        }

        @Override
        public final void writeTo(OutputStream stream) throws java.io.IOException {
            // As an inner class this reads uri and context from the enclosing FileTask, so it
            // works only for tasks built with the second constructor. The resources close in
            // reverse order, the encryptor before the input.
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream encryptor = viewModel.keyProvider.openEncryptor(stream, true, null, options)) {
                IOUtils.copy(in, encryptor);
            }
        }
    }
}
