package unnamed;

import digit.apimanagement.entity.NextcloudPermissionEntity;

import java.util.function.Function;

/**
 * Function whose kind picks the mapping: 6 takes a Nextcloud share as NextcloudPermissionEntity,
 * 7 gives a share's id (the key of NextcloudDriveRequestor's share map).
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
            default:
                throw new IllegalStateException("No mapping of kind " + this.kind);
        }
    }
}
