package unnamed;

import java.io.Closeable;

/**
 * Closeable receiver of ResourceItem values, with a boolean result for each item and an explicit
 * flush.
 */
public interface ResourceSink extends Closeable
{
    boolean accept(ResourceItem item);
    
    void flush();
}
