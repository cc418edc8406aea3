/*
 * Value holder that pairs a ColorStateList with the Configuration and theme it belongs to. The
 * theme is kept only as its hash code.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;

public final class ThemedColorState {
    public final ColorStateList colorStates;
    public final Configuration configuration;
    public final int themeHash;

    public ThemedColorState(ColorStateList colorStateList, Configuration configuration, Resources.Theme theme) {
        this.colorStates = colorStateList;
        this.configuration = configuration;
        // A null theme is stored as 0, the same as any theme whose hash code is 0.
        this.themeHash = theme == null ? 0 : theme.hashCode();
    }
}
