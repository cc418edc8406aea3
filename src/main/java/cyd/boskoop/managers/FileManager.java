package cyd.boskoop.managers;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import cyd.boskoop.exception.BoskoopException;
import cyd.boskoop.models.PersistedFileModel;

import dagger.hilt.android.qualifiers.ApplicationContext;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.function.Consumer;

import unnamed.EncryptedZipStream;
import unnamed.SecurityUtils;
import unnamed.FileManager2;

/**
 * The `FileManager` class is responsible for managing file operations within the application's internal storage.
 * It provides methods to read, write, delete, and check the existence of files.
 */
public class FileManager implements FileManager2 {

    // Application context
    public final Context appContext;
    // Root directory for file operations
    public File rootDirectory;

    /**
     * Constructor that initializes the FileManager with the provided application context.
     *
     * @param applicationContext The application context.
     */
    public FileManager(@ApplicationContext Context applicationContext) {
        this.appContext = applicationContext;
        this.rootDirectory = applicationContext.getFilesDir();
    }

    /**
     * Checks if a file with the given name exists in the root directory.
     *
     * @param fileName The name of the file.
     * @return true if the file exists, false otherwise.
     */
    @Override
    public boolean fileExists(String fileName) {
        File fileToCheck = new File(rootDirectory, fileName);
        return fileToCheck.exists();
    }

    /**
     * Reads the content of the specified file and returns it as a byte array.
     *
     * @param fileName The name of the file to read.
     * @return The content of the file as a byte array.
     * @throws BoskoopException If an error occurs during file reading.
     */
    @Override
    public byte[] readFile(String fileName) throws BoskoopException {
        File absoluteFile = resolveFile(fileName);

        try (FileInputStream inputStream = new FileInputStream(absoluteFile)) {
            byte[] buffer = new byte[(int) absoluteFile.length()];
            inputStream.read(buffer);
            return buffer;
        } catch (IOException exception) {
            throw new BoskoopException("Erreur lors de la lecture du fichier : " + absoluteFile.getName(), exception);
        }
    }

    /**
     * Writes the provided content to the specified file.
     *
     * @param fileName The name of the file to write.
     * @param content  The content to write to the file.
     * @throws BoskoopException If an error occurs during file writing.
     */
    @Override
    public void writeFile(String fileName, byte[] content) throws BoskoopException {
        File absoluteFile = resolveFile(fileName);
        File tempFile = new File(rootDirectory, SecurityUtils.concat(fileName, ".tmp"));

        try (FileOutputStream fileOutputStream = new FileOutputStream(tempFile)) {
            fileOutputStream.write(content);
            fileOutputStream.getFD().sync();
        } catch (IOException e) {
            if (!tempFile.delete())
                Log.w("cyd.boskoop.managers.FileManager", "Error when deleting temp file : " + tempFile.getName());
            throw new BoskoopException("Erreur lors de l'\u00e9criture du fichier : " + absoluteFile.getName(), e);
        }

        // Replace the target file with the fully written temp file
        if (tempFile.renameTo(absoluteFile)) {
            return;
        }
        if (!tempFile.delete())
            Log.w("cyd.boskoop.managers.FileManager", "Error when deleting temp file : " + tempFile.getName());
        throw new BoskoopException("Erreur lors du remplacement atomique du fichier : " + absoluteFile.getName());
    }
    
    public final boolean filesAreIdentical(String fileName, String destinationName) throws IOException {
        try (var originFile = new RandomAccessFile(resolveFile(fileName), "r");
             var destinationFile = new RandomAccessFile(resolveFile(destinationName), "r")) {
            var originChannel = originFile.getChannel();
            var destinationChannel = destinationFile.getChannel();

            if (originChannel.size() != destinationChannel.size()) {
                return false;
            }

            var originBuffer = originChannel.map(FileChannel.MapMode.READ_ONLY, 0, originChannel.size());
            var destinationBuffer = destinationChannel.map(FileChannel.MapMode.READ_ONLY, 0, destinationChannel.size());

            return originBuffer.equals(destinationBuffer);
        }
    }

    /**
     * Copies the file with the given name to another file.
     *
     * @param fileName        The name of the file to copy.
     * @param destinationFile The destination file name.
     * @throws IOException If an error occurs during copying.
     */
    public final void copyFile(String fileName, String destinationFile) throws IOException {
        File destination = resolveFile(destinationFile);
        File originFile = resolveFile(fileName);
        try (InputStream originStream = new BufferedInputStream(new FileInputStream(originFile));
             OutputStream destinationStream = new BufferedOutputStream(new FileOutputStream(destination))) {
            byte[] buffer = new byte[1024];

            int lengthRead;
            int total = 0;
            while ((lengthRead = originStream.read(buffer)) > 0) {
                total += lengthRead;
                destinationStream.write(buffer, 0, lengthRead);
                destinationStream.flush();
            }

            Log.d("cyd.boskoop.managers.FileManager", "Copying file total bytes read:" + total);
        }
    }

    /**
     * Deletes the file with the given name.
     *
     * @param fileName The name of the file to delete.
     */
    public void deleteFile(String fileName) {
        forEachFileInRoot( f -> {
            if (f.getName().equals(fileName) && !f.delete())
                Log.w("cyd.boskoop.managers.FileManager", "Error when deleting temp file : " + f.getName());
        });
    }

    /**
     * Deletes all files in the root directory. <b>Do not use this method from the UI thread.</b>
     */
    public void clearAllFiles() {
        forEachFileInRoot( f -> {
            if (!f.delete())
               Log.w("cyd.boskoop.managers.FileManager", "Error when deleting temp file : " + f.getName());
        } );
    }

    /**
     * Resolves the absolute file path for the given relative file name.
     *
     * @param relativePath The relative file name.
     * @return The absolute file path.
     */
    public File resolveFile(String relativePath) {
        return new File(rootDirectory, relativePath);
    }

    /**
     * Retrieves the root directory for file operations.
     *
     * @return The root directory.
     */
    public File getRootDirectory() {
        return rootDirectory;
    }

    public final void forEachFileInRoot(Consumer<File> consumer) {
        File root = this.getRootDirectory();
        if(root.exists() && root.isDirectory()) {
            for(File f : root.listFiles()) {
                consumer.accept(f);
            }
        }
    }

    public void setRootDirectory(File rootDirectory) {
        this.rootDirectory = rootDirectory;
    }

    private boolean isInsideRoot(File file) throws IOException {
        String rootPath = rootDirectory.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = rootPath.endsWith(File.separator) ? rootPath : rootPath + File.separator;
        return filePath.startsWith(prefix);
    }

    public PersistedFileModel storeFile(final InputStream data, final String proposedName) throws BoskoopException {
        var fileName = proposedName;
        var file = resolveFile(fileName);
        boolean insideRoot;
        try {
            insideRoot = isInsideRoot(file);
        } catch (IOException e) {
            throw new BoskoopException(e);
        }
        if (!insideRoot) {
            throw new BoskoopException("Nom de fichier invalide : " + fileName);
        }
        var extension = MimeTypeMap.getFileExtensionFromUrl(Uri.encode(file.getPath()).replace(".cyd", ""));
        var mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

        var uri = FileProvider.getUriForFile(this.appContext, this.appContext.getPackageName() + ".fileprovider", file);

        var persistedFileModel = new PersistedFileModel();
        persistedFileModel.fileName = fileName;
        persistedFileModel.fileUri = uri;
        persistedFileModel.mimeType = mimeType;

        try (final FileOutputStream output = new FileOutputStream(file)) {
            final byte[] buffer = new byte[4096*10];
            int read;
            long total = 0;
            while ((read = data.read(buffer)) != -1) {
                output.write(buffer, 0, read);
                total += read;
                Log.d("cyd.boskoop.managers.FileManager", String.format("Bytes processed: %d", total)); //$NON-NLS-1$
                output.flush();
            }
            output.flush();
            output.close();
        } catch (Exception e) {
            Log.w("cyd.boskoop.managers.FileManager", "Error storing file [writeFile] " + fileName);
            throw new BoskoopException(e);
        } finally {
            try {
                data.close();
            } catch (IOException e) {
                Log.w("cyd.boskoop.managers.FileManager", "Error closing inputStream", e);
            }
        }

        if(data instanceof EncryptedZipStream) {
            try {
                var encryptedInputStream = (EncryptedZipStream) data;
                if (encryptedInputStream.publicKeys == null)
                    encryptedInputStream.readPreamble(); // Sync
                persistedFileModel.fileIds = encryptedInputStream.publicKeys;
                persistedFileModel.attachments = encryptedInputStream.getRemoteAesEntries();
            } catch (Exception ex) {
                throw new BoskoopException(ex);
            }
        }
        return persistedFileModel;
    }
}
