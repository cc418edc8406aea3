/*
 * Returns one part of a Map.Entry chosen by kind: the key for kinds 17 and 19, the value for 18.
 */
package unnamed;

import java.util.Map;
import java.util.function.Function;

/**
 * Map entry parts selected by kind: 17 and 19 give the key, 18 the value.
 */
public final class EntryFunction implements Function {
    public final int kind;

    public EntryFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object o) {
        switch (kind) {
            case 17:
            case 19:
                return ((Map.Entry) o).getKey();
            case 18:
                return ((Map.Entry) o).getValue();
            default:
                // An unknown kind fails only when apply runs, not at construction.
                throw new IllegalStateException("No entry function of kind " + kind);
        }
    }
}
