package unnamed;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.function.IOSupplier;

/**
 * An input stream that opens the underlying stream from the supplier on first use, so a file is
 * only opened once it is read.
 */
public final class StreamAdapter extends InputStream {
    public final IOSupplier<InputStream> supplier;
    public InputStream stream;

    public StreamAdapter(IOSupplier<InputStream> supplier) {
        this.supplier = supplier;
    }

    private InputStream open() throws IOException {
        if (stream == null) {
            stream = supplier.get();
        }
        return stream;
    }

    @Override
    public int read() throws IOException {
        return open().read();
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return open().read(buffer, offset, length);
    }

    @Override
    public int available() throws IOException {
        return open().available();
    }

    @Override
    public void close() throws IOException {
        if (stream != null) {
            stream.close();
        }
    }
}
