/*
 * Holds streams in insertion order; clearAll calls clear on each stream before emptying the map.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashMap;

public final class StreamRegistry {
    public final LinkedHashMap streams = new LinkedHashMap();

    public final void clearAll() {
        for (Http2Stream stream : (Collection<Http2Stream>) this.streams.values()) {
            stream.clear();
        }
        this.streams.clear();
    }
}
