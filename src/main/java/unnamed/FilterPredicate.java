package unnamed;

import java.util.function.Predicate;

/**
 * Stream filters selected by kind: 4 keeps the non-null entries (the recipient options of a file to
 * encrypt).
 */
public final class FilterPredicate implements Predicate {
    public final int kind;

    public FilterPredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object o) {
        switch (kind) {
            case 4:
                return o != null;
            default:
                throw new IllegalStateException("No filter of kind " + kind);
        }
    }
}
