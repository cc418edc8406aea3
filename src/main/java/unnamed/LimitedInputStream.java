/*
 * Wraps an InputStream and counts the bytes handed out. Once the count passes limit, it reports
 * through ErrorReporter and returns 0 instead of the read result. Mark, reset, skip, available and
 * close pass straight to the wrapped stream, and skipped bytes are not counted.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class LimitedInputStream extends InputStream {
    public InputStream stream;
    public int limit, readCount;

    @Override
    public final int available() throws IOException {
        return stream.available();
    }

    @Override
    public final void close() throws IOException {
        stream.close();
    }

    @Override
    public final synchronized void mark(int readlimit) {
        stream.mark(readlimit);
    }

    @Override
    public final boolean markSupported() {
        return stream.markSupported();
    }

    @Override
    public final int read() throws IOException {
        // The count grows before the check: with limit 2, the third call reports and returns 0
        // without reading from the stream.
        if (++readCount <= limit) return stream.read();
        else {
            ErrorReporter.report("InputStream read size LIMIT reached ");
            return 0x0;
        }
    }

    @Override
    public final synchronized void reset() throws IOException {
        stream.reset();
    }

    @Override
    public final long skip(long n) throws IOException {
        return stream.skip(n);
    }

    @Override
    public final int read(byte[] b) throws IOException {
        int read = stream.read(b);
        // The whole chunk is read first and counted afterwards, so the bytes are already in b when
        // the over-limit path returns 0.
        readCount += read;
        if (limit >= readCount) return read;
        else {
            ErrorReporter.report("InputStream read size LIMIT reached ");
            return 0x0;
        }
    }

    @Override
    public final int read(byte[] b, int off, int len) throws IOException {
        int read = stream.read(b, off, len);
        readCount += read;
        if (limit >= readCount) return read;
        else {
            ErrorReporter.report("InputStream read size LIMIT reached ");
            return 0x0;
        }
    }
}
