/*
 * Adapts the handleIOException method of an Apache Commons IO proxy stream to the IOConsumer
 * interface, so that handler can be passed wherever an exception consumer is expected. Kind 0
 * targets a ProxyInputStream, kind 1 a ProxyOutputStream and any other kind a ProxyWriter.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.input.ProxyInputStream;
import org.apache.commons.io.output.ProxyOutputStream;
import org.apache.commons.io.output.ProxyWriter;

public final class CloseableConsumer implements IOConsumer {
    public final int kind;
    public final Closeable stream;

    public CloseableConsumer(Closeable closeable, int i) {
        this.kind = i;
        this.stream = closeable;
    }

    @Override // org.apache.commons.io.function.IOConsumer
    public final void accept(Object obj) throws IOException {
        switch (this.kind) {
            case 0:
                ((ProxyInputStream) this.stream).handleIOException((IOException) obj);
                return;
            case 1:
                ((ProxyOutputStream) this.stream).handleIOException((IOException) obj);
                return;
            default:
                ((ProxyWriter) this.stream).handleIOException((IOException) obj);
                return;
        }
    }
}
