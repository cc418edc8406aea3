/*
 * Copies a file imported from another app into an upload's output stream. A name that
 * FileUtils2.isCydFile accepts is copied byte for byte, and any other file is encrypted for the
 * current user's keys.
 */
package unnamed;

import cyd.boskoop.managers.TempFileImportManager;
import cyd.boskoop.viewmodels.DriveViewModel;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.IOUtils;

/**
 * Writes a file shared from another app (TempFileImportManager) to the drive, selected by kind: 2
 * encrypted for the user, unless it is a ".cyd" file already.
 */
public final class UploadListener implements ResponseWriter {
    public final DriveViewModel viewModel;
    public final String name;
    public final int kind;

    public UploadListener(DriveViewModel viewModel, String name, int kind) {
        this.viewModel = viewModel;
        this.name = name;
        this.kind = kind;
    }

    @Override
    public final void writeTo(OutputStream stream) throws IOException {
        UserManagerInterface user = viewModel.keyProvider;
        // The view model's tokenStore is cast to TempFileImportManager to turn the name into the
        // imported file, and try-with-resources closes that file after either branch.
        try (InputStream imported = new FileInputStream(((TempFileImportManager) viewModel.tokenStore).resolveFile(name))) {
            if (FileUtils2.isCydFile(name)) {
                IOUtils.copy(imported, stream);
            } else {
                // Builds a single recipient option from the user's own public key and KEM public
                // key PEM.
                new FileTask.EncryptingWriter(imported, user,
                        new EncryptionOption[]{new EncryptionOption(user.getPublicKey(), user.getKemPublicKeyPem())}).writeTo(stream);
            }
        }
    }
}
