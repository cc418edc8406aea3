/*
 * Wraps a TempFileManager temp file as an input stream. The stream is opened from the supplier on
 * the first read, and closing deletes the named file. Only fileName reaches deleteFile, so the
 * supplier and the name must point at the same file.
 */
package unnamed;

import cyd.boskoop.managers.TempFileManager;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.function.IOSupplier;

/**
 * Reads a temp file, opened on the first read, and deletes it when closed.
 */
public final class TemporaryInputStream extends InputStream {
    public final TempFileManager tempFileManager;
    public final IOSupplier<InputStream> supplier;
    public final String fileName;
    /**
     * Stays null until the first read, so close can skip closing a stream that was never opened.
     */
    private InputStream stream;

    public TemporaryInputStream(TempFileManager tempFileManager, IOSupplier<InputStream> supplier, String fileName) {
        this.tempFileManager = tempFileManager;
        this.supplier = supplier;
        this.fileName = fileName;
    }

    /**
     * An IOException from the supplier surfaces from whichever read first needs the stream.
     */
    private InputStream stream() throws IOException {
        if (stream == null) {
            stream = supplier.get();
        }
        return stream;
    }

    @Override
    public int read() throws IOException {
        return stream().read();
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return stream().read(buffer, offset, length);
    }

    @Override
    public void close() throws IOException {
        try {
            if (stream != null) {
                stream.close();
            }
        } finally {
            // This is in the finally block, so the file is deleted even if closing the stream
            // throws or nothing was ever read.
            tempFileManager.deleteFile(fileName);
        }
    }
}
