package unnamed;

import cyd.boskoop.models.EncryptUser;

/**
 * What reading an exported profile file gave: the profile (null when the file could not be read)
 * and whether its key pair is stored without a password.
 */
public final class ImportResult {
    public final EncryptUser user;
    public final boolean withoutPassword;

    public ImportResult(EncryptUser user, boolean withoutPassword) {
        this.user = user;
        this.withoutPassword = withoutPassword;
    }
}
