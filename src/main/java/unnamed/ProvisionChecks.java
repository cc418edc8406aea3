package unnamed;

import dagger.internal.Preconditions;

/**
 * Checks of the component on the values of @Provides methods.
 */
public final class ProvisionChecks {
    /**
     * A @Provides method that is not @Nullable must not return null.
     */
    public static <T> T checkNotNull(T value) {
        return Preconditions.checkNotNullFromProvides(value);
    }
}
