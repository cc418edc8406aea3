/*
 * FileImporter that treats any non-empty list as failure, with the list's size as the exception
 * message. Kind 0 throws InvalidExtensionException and any other kind throws
 * FileOwnershipException. For example, three items with kind 1 give FileOwnershipException("3").
 * An empty list returns quietly.
 */
package unnamed;

import cyd.boskoop.exception.FileOwnershipException;
import cyd.boskoop.exception.InvalidExtensionException;

import java.util.List;

public final class OwnershipValidator implements FileImporter {
    public final int kind;

    public OwnershipValidator(int i) {
        this.kind = i;
    }

    @Override
    public final void importFiles(List list) throws FileOwnershipException, InvalidExtensionException {
        switch (this.kind) {
            case 0:
                if (!list.isEmpty()) {
                    throw new InvalidExtensionException(String.valueOf(list.size()));
                }
                break;
            default:
                if (!list.isEmpty()) {
                    throw new FileOwnershipException(String.valueOf(list.size()));
                }
                break;
        }
    }
}
