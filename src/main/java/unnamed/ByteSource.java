/*
 * Closeable source that reads bytes into an Okio buffer under a Timeout.
 */
package unnamed;

import okio.Timeout;

import java.io.Closeable;

public interface ByteSource extends Closeable {

    long read(okio.Buffer sink, long byteCount);

    Timeout timeout();
}
