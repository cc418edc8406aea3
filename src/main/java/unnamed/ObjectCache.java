/*
 * Holds one static HashMap, created empty and shared process-wide.
 */
package unnamed;

import java.util.HashMap;

public abstract class ObjectCache {
    public static final HashMap cache = new HashMap(0);
}
