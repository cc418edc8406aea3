/*
 * Creates the single shared instance when the class is first loaded.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class SharedState {
    public static final SharedState INSTANCE;

    static {
        kotlin.collections.a.P();
        INSTANCE = new SharedState();
        new LinkedHashMap();
    }
}
