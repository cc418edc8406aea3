/*
 * Base for sources that report an offset and expose a ContentSource; closing one closes that
 * source.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

public abstract class CloseableSource implements Closeable {

    @Override
    public final void close() throws IOException {
        getSource().close();
    }

    public abstract long getOffset();

    public abstract ContentSource getSource();
}
