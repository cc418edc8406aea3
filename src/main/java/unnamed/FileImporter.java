/*
 * Declares importing a list of files, which may fail on file ownership or on file extension.
 */
package unnamed;

import cyd.boskoop.exception.FileOwnershipException;
import cyd.boskoop.exception.InvalidExtensionException;

import java.util.List;

public interface FileImporter {
    public void importFiles(List files) throws FileOwnershipException, InvalidExtensionException;
}
