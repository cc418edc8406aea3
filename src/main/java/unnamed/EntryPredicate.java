package unnamed;

import cyd.boskoop.models.AppConstants;

import java.util.Arrays;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Settings entry filters selected by kind: 20 keeps the user's own settings
 * (AppConstants.customKeyNames), which a reload from the server must not lose.
 */
public final class EntryPredicate implements Predicate {
    public final int kind;

    public EntryPredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object o) {
        switch (kind) {
            case 20:
                return Arrays.asList(AppConstants.customKeyNames).contains(((Map.Entry) o).getKey());
            default:
                throw new IllegalStateException("No entry filter of kind " + kind);
        }
    }
}
