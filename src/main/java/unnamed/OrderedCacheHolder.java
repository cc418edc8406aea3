package unnamed;

import java.util.LinkedHashMap;

public final class OrderedCacheHolder extends Http2Stream {
    /**
     * LinkedHashMap iterates its entries in insertion order.
     */
    public final LinkedHashMap entries = new LinkedHashMap<>();
}
