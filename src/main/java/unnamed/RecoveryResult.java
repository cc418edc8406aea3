package unnamed;

import cyd.boskoop.models.EncryptUser;

/**
 * A profile file read for recovery: success when its keys carry no password yet (a new one is
 * set), else the user must give the file's password.
 */
public final class RecoveryResult {
    public final boolean success;
    public final EncryptUser user;

    public RecoveryResult(boolean success, EncryptUser user) {
        this.success = success;
        this.user = user;
    }
}
