/*
 * Returns the configuration's layout direction without changing it.
 */
package unnamed;

import android.content.res.Configuration;

public abstract class LayoutDirectionUtils {
    public static int getLayoutDirection(final Configuration configuration) {
        return configuration.getLayoutDirection();
    }
}
