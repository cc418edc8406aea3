package unnamed;

import java.util.function.Predicate;

/**
 * Stream filters selected by kind: 4 keeps the non-null entries (the recipient options of a file to
 * encrypt), 6 matches the drive accounts without provider (left out of the accounts a file can be
 * sent to).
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
            case 6:
                return o == null || ((digit.apimanagement.Token) o).getProvider() == null;
            default:
                throw new IllegalStateException("No filter of kind " + kind);
        }
    }
}
