package unnamed;

import digit.apimanagement.interfaces.Nextcloud;

/**
 * Maps the key name "Nextcloud" to Nextcloud for KeyClassProvider lookups.
 */
public final class NextcloudIdentifier implements KeyClassProvider {
    @Override
    public final String getKeyName() {
        return "Nextcloud";
    }

    @Override
    public final Class getType() {
        return Nextcloud.class;
    }
}
