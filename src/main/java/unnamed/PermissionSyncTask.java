/*
 * Holds the required and optional contact permissions, a settings provider and a provider for a
 * request strategy. For each response it hands out a new callable that wraps this task and that
 * response.
 */
package unnamed;

import cyd.boskoop.models.ContactPermission;

import digit.apimanagement.DriveFileEntity;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

public final class PermissionSyncTask extends BaseRequestStrategy
{
    public final List requiredPermissions;
    public final List optionalPermissions;
    public final javax.inject.Provider resolver;
    public final SettingsProvider policy;

    /**
     * Logs the class name once, when the class loads.
     */
    static
    {
        final String name = PermissionSyncTask.class.getName();
        SecurityUtils.logDebug("Loading class ", name, name);
    }

    public PermissionSyncTask(final TaskCallback callback, final Marker marker, final UserManagerInterface userManager,
                              final ContactPermission[] requiredPermissions, final ContactPermission[] optionalPermissions, final SettingsProvider policy,
                              final javax.inject.Provider resolver)
    {
        super(callback, marker, userManager);

        // Arrays.asList gives fixed-size lists backed by the given arrays, so later writes to the
        // arrays show through; a null array throws here.
        this.requiredPermissions = Arrays.asList(requiredPermissions);
        this.optionalPermissions = Arrays.asList(optionalPermissions);
        this.policy = policy;
        this.resolver = resolver;
    }

    @Override
    public final Callable createTask(final DriveFileEntity response)
    {
        // Builds a new callable for each response, always with mode 0.
        return new PermissionSyncCallable(this, response, 0);
    }
}
