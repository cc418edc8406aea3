package unnamed;

import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * Asks for one runtime permission of a screen: set onGranted and onDenied, then launch
 * permissionLauncher with the permission; the answer runs one of them (CallbackDispatcher kind 12).
 * Built while its screen is created, since the launcher must be registered then.
 */
public final class PermissionRequester {
    public Runnable onGranted;
    public Runnable onDenied;
    public final ActivityResultLauncher permissionLauncher;

    public PermissionRequester(ActivityResultCaller screen) {
        this.permissionLauncher = screen.registerForActivityResult(new ActivityResultContracts.RequestPermission(), new CallbackDispatcher(12, this));
    }
}
