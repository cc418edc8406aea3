package unnamed;

import digit.apimanagement.DriveFileEntity;

import java.util.Comparator;

/**
 * List orders selected by kind: 2 sorts a drive listing with the folders first, each group by name
 * ignoring case.
 */
public final class ContactComparator implements Comparator {
    public final int kind;

    public ContactComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (kind) {
            case 2: {
                DriveFileEntity first = (DriveFileEntity) o1;
                DriveFileEntity second = (DriveFileEntity) o2;
                if (first.isFolder() != second.isFolder()) {
                    return first.isFolder() ? -1 : 1;
                }
                return String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(first.getName()), String.valueOf(second.getName()));
            }
            default:
                throw new IllegalStateException("No order of kind " + kind);
        }
    }
}
