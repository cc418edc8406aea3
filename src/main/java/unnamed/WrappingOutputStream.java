/*
 * OutputStream adapter that sends every write and flush to an okio Buffer held in the public sink
 * field; the field must be set before use, or each call throws NullPointerException.
 */
package unnamed;

import java.io.OutputStream;

public final class WrappingOutputStream extends OutputStream {

    public okio.Buffer sink;

    @Override
    public final void flush() {
        sink.flush();
    }

    @Override
    public final void write(int b) {
        // Only the low 8 bits of b are written, as the OutputStream contract requires.
        sink.writeByte(b);
    }

    @Override
    public final void write(byte[] b, int off, int len) {
        sink.write(b, off, len);
    }

    @Override
    public final void write(byte[] b) {
        sink.write(b);
    }
}
