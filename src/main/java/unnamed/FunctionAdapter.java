package unnamed;

import digit.apimanagement.DriveFileEntity;
import digit.apimanagement.entity.NextcloudPermissionEntity;

import java.util.function.Function;

/**
 * Function whose kind picks the mapping: 6 takes a Nextcloud share as NextcloudPermissionEntity,
 * 7 gives a share's id (the key of NextcloudDriveRequestor's share map), 1 gives the name of the
 * decrypted copy of a ".cyd" file, 3 the name of the encrypted copy of a file, 2 the folder of a
 * drive file (its parent id).
 */
public final class FunctionAdapter implements Function {
    public final int kind;

    public FunctionAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object o) {
        switch (this.kind) {
            case 6:
                return (NextcloudPermissionEntity) o;
            case 7:
                return ((NextcloudPermissionEntity) o).getId();
            case 1: {
                String name = ((DriveFileEntity) o).getName();
                return name.toLowerCase().endsWith(".cyd") ? name.substring(0, name.length() - 4) : name;
            }
            case 3:
                return ((DriveFileEntity) o).getName() + ".cyd";
            case 2:
                return ((DriveFileEntity) o).getParentId();
            default:
                throw new IllegalStateException("No mapping of kind " + this.kind);
        }
    }
}
