/*
 * A static wrapper that rebases a theme through Resources.Theme.rebase.
 */
package unnamed;

import android.content.res.Resources;

public abstract class ThemeUtils
{
    public static void rebaseTheme(final Resources.Theme theme) {
        theme.rebase();
    }
}
