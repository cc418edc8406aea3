package unnamed;

import digit.apimanagement.DriveFileEntity;

import java.util.function.Predicate;

/**
 * Which drive files a mass operation takes, selected by kind: 2 the ".cyd" files of the user (to
 * decrypt), 3 the user's files that are not encrypted yet (to encrypt).
 */
public final class RequestPredicate implements Predicate {
    public final int kind;
    public final BaseRequestStrategy strategy;

    public RequestPredicate(int kind, BaseRequestStrategy strategy) {
        this.kind = kind;
        this.strategy = strategy;
    }

    @Override
    public final boolean test(Object o) {
        DriveFileEntity file = (DriveFileEntity) o;
        switch (kind) {
            case 2:
                return Boolean.TRUE.equals(file.getOwner()) && FileUtils2.isCydFile(file.getName());
            case 3:
                return Boolean.TRUE.equals(file.getOwner()) && !FileUtils2.isCydFile(file.getName());
            default:
                throw new IllegalStateException("No file check of kind " + kind);
        }
    }
}
