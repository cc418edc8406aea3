package unnamed;

import java.io.FilterOutputStream;
import java.io.IOException;

import org.apache.commons.io.function.IOSupplier;

/**
 * An output stream onto a document, opened from its supplier (ProgressRequestBody kind 2) when the
 * stream is made.
 */
public final class ExportOutputStream extends FilterOutputStream {

    public ExportOutputStream(IOSupplier supplier) throws IOException {
        super((java.io.OutputStream) supplier.get());
    }

    @Override
    public final void write(byte[] b, int off, int len) throws IOException {
        out.write(b, off, len);
    }
}
