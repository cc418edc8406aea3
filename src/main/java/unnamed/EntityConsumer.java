package unnamed;

import digit.apimanagement.DriveFileEntity;

import java.util.function.Consumer;

/**
 * Consumer over listed drive items. Kind 1 (OneDrive listings of the user's own drive and
 * folders) marks each item as owned by the user; items shared with the user are never passed
 * here.
 */
public final class EntityConsumer implements Consumer {
    public final int kind;

    public EntityConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object o) {
        ((DriveFileEntity) o).setOwner(Boolean.TRUE);
    }
}
