package unnamed;

import android.content.res.Resources;

/**
 * App keys held in the application's resources.
 */
public final class ResourceAppKeyManager implements IAppKeyManager {
    public final Resources resources;

    public ResourceAppKeyManager(Resources resources) {
        this.resources = resources;
    }
}
