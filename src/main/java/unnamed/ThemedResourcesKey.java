/*
 * Pairs a Resources object with an optional theme as a value key. Two keys are equal when their
 * resources are equal and their themes are equal or both null, and the hash agrees with that.
 */
package unnamed;

import android.content.res.Resources;

import androidx.core.util.ObjectsCompat;

public final class ThemedResourcesKey
{
    public final Resources resources;
    public final Resources.Theme theme;

    public ThemedResourcesKey(final Resources resources, final Resources.Theme theme)
    {
        this.resources = resources;
        this.theme = theme;
    }

    @Override
    public final boolean equals(final Object obj)
    {
        if (this == obj)
        {
            return true;
        }

        if (obj != null)
        {
            // Only the exact class matches, never a subclass.
            if (ThemedResourcesKey.class == obj.getClass())
            {
                final ThemedResourcesKey that = (ThemedResourcesKey) obj;

                // resources must be non-null, while theme may be null.
                if (this.resources.equals(that.resources))
                {
                    if (ObjectsCompat.equals(this.theme, that.theme))
                    {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    @Override
    public final int hashCode()
    {
        return ObjectsCompat.hash(this.resources, this.theme);
    }
}
