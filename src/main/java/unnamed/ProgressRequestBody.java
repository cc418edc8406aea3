package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.commons.io.function.IOSupplier;
import org.apache.commons.io.output.TeeOutputStream;

import android.net.Uri;

import cyd.boskoop.managers.ExportManager;

/**
 * A body writer whose kind picks what it writes. Kind 5 (Nextcloud upload) writes the content of
 * the wrapped writer (target) both to the request and into the file owner, so the upload can be
 * sent again from that copy. Kind 2 supplies the output stream of the document target (a Uri)
 * through the ExportManager owner (ExportOutputStream).
 */
public final class ProgressRequestBody implements ResponseWriter, IOSupplier<OutputStream> {
    public final Object owner;
    public final int kind;
    public final Object target;

    public ProgressRequestBody(Object owner, int kind, Object target) {
        this.owner = owner;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final OutputStream get() throws IOException {
        if (this.kind != 2) {
            throw new IllegalStateException("No output stream of kind " + this.kind);
        }
        return ((ExportManager) this.owner).context.getApplicationContext().getContentResolver().openOutputStream((Uri) this.target);
    }

    /**
     * The request stream is left open; only the file copy is closed.
     */
    @Override
    public final void writeTo(OutputStream stream) throws IOException {
        switch (this.kind) {
            case 5:
                try (OutputStream copy = new FileOutputStream((File) this.owner)) {
                    ((ResponseWriter) this.target).writeTo(new TeeOutputStream(stream, copy));
                }
                return;
            default:
                throw new IllegalStateException("No body of kind " + this.kind);
        }
    }
}
