package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A stream which reads all its data from an upstream source and records it
 * while no replay stream is set. Once a replay stream is set, its available
 * data is read first.
 */
public final class TeeInputStream extends InputStream {
    /** The stream from which we are actually reading data. */
    public final InputStream upstream;
    /** The stream we write recorded data to. */
    public final ByteArrayOutputStream recorded = new ByteArrayOutputStream();
    /** The stream we use to replay data previously recorded. */
    public ByteArrayInputStream replay;

    /** @param upstream The stream to read data from. */
    public TeeInputStream(final InputStream upstream) {
        this.upstream = upstream;
    }

    @Override
    public void close() throws IOException {
        this.upstream.close();
    }

    @Override
    public int read(final byte[] buffer, final int offset, final int length) throws IOException {
        if (this.replay != null && this.replay.available() > 0) {
            // while replaying, take any available data from there first
            return this.replay.read(buffer, offset, length);
        }

        // result may be 0 or -1. Only positive counts are recorded.
        final int result = this.upstream.read(buffer, offset, length);

        // Recording stops for good once replay is set, even after replay runs dry.
        if (this.replay == null && result > 0) {
            // if not replaying, record this data
            this.recorded.write(buffer, offset, result);
        }

        return result;
    }

    @Override
    public int read() throws IOException {
        final byte[] buffer = new byte[1];
        // Masking gives 0–255, so a 0xFF byte is not mistaken for -1 (end of stream).
        return this.read(buffer, 0, 1) == -1 ? -1 : buffer[0] & 0xff;
    }
}
