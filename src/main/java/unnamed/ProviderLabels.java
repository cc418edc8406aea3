package unnamed;

import cyd.boskoop.models.AppConstants;

/**
 * The drive header shows the provider of the connected account as its icon.
 */
public final class ProviderLabels {

    /**
     * The icon of provider ("GoogleDrive", "MSOneDrive", "Nextcloud", "Desktop"), or null when no
     * account is connected.
     */
    public static Integer labelFor(String provider) {
        return provider == null ? null : (Integer) AppConstants.iconResources.get(provider);
    }
}
