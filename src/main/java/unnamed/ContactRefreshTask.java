package unnamed;

import digit.apimanagement.DriveFileEntity;
import digit.apimanagement.Token;

import java.util.function.Consumer;

/**
 * Consumer whose kind picks the action. Kind 3 marks a Google Drive item as owned when its owner
 * is the account of the token (the v2 listing does not say it), and as not owned otherwise.
 */
public final class ContactRefreshTask implements Consumer {
    public final int kind;
    public final Object target;

    public ContactRefreshTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object o) {
        switch (this.kind) {
            case 3: {
                DriveFileEntity entity = (DriveFileEntity) o;
                String email = ((Token) this.target).getEmail();
                entity.setOwner(email != null && email.equalsIgnoreCase(entity.getOwnerEmail()));
                return;
            }
            default:
                throw new IllegalStateException("No action of kind " + this.kind);
        }
    }
}
