package unnamed;

import java.io.Closeable;

/**
 * Closeable, so callers must close it after reading.
 */
public interface ByteSource extends Closeable {

    long read(okio.a sink, long byteCount);

    Timeout timeout();
}
