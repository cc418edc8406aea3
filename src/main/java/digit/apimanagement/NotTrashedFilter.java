/*
 * Stream predicate that keeps only DriveFileEntity objects not marked trashed; other types throw
 * ClassCastException.
 */
package digit.apimanagement;

import java.util.function.Predicate;

public final class NotTrashedFilter implements Predicate {
    @Override
    public final boolean test(Object obj) {
        return !((DriveFileEntity) obj).isTrashed;
    }
}
