package unnamed;

import androidx.documentfile.provider.DocumentFile;

import cyd.boskoop.managers.TempFileManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.function.IOSupplier;

/**
 * Opens a stream when asked, selected by kind: 0 reads a document of a SafDriveAdapter's local
 * folder, 1 reads a temp file of a TempFileManager.
 */
public final class StreamSupplier implements IOSupplier<InputStream> {
    public final Object owner;
    public final int kind;
    public final Object target;

    public StreamSupplier(Object owner, int kind, Object target) {
        this.owner = owner;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final InputStream get() throws IOException {
        switch (kind) {
            case 0:
                return ((SafDriveAdapter) owner).context.getContentResolver().openInputStream(((DocumentFile) target).getUri());
            case 1:
                return new FileInputStream(((TempFileManager) owner).resolveFile((String) target));
            default:
                throw new IllegalStateException("No stream of kind " + kind);
        }
    }
}
