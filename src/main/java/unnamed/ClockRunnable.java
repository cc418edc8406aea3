package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import cyd.boskoop.DriveActivity;
import cyd.boskoop.bridge.BridgeManager;

/**
 * Deferred steps selected by kind: 1 ends the bridge (target: BridgeManager), 5 tells the
 * multi-selection that no file of the selection can be processed (target: HandlerListObserver),
 * 6 opens the app's system settings so that the user can grant a refused permission (target:
 * DriveActivity).
 */
public final class ClockRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ClockRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                // The bridge ended (BridgeViewModel.cancel): the service is unbound and stopped.
                ((BridgeManager) target).release();
                return;
            case 5:
                ((HandlerListObserver) target).data.setValue(Boolean.TRUE);
                return;
            case 6: {
                DriveActivity activity = (DriveActivity) target;
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
                return;
            }
            default:
                throw new IllegalStateException("No deferred step of kind " + kind);
        }
    }
}
