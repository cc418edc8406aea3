/*
 * Deferred navigation to the drive screen. Mode 0 opens it directly from StartActivity, and any
 * other mode goes through navigateWithMessage with a common error string.
 */
package unnamed;

import android.content.Intent;

import com.lockystar.ariane.R;

import cyd.boskoop.ActivityNavigator;
import cyd.boskoop.DriveActivity;
import cyd.boskoop.StartActivity;

public final class StartDriveRunnable implements Runnable {
    public final int mode;
    public final ActivityNavigator host;

    public StartDriveRunnable(ActivityNavigator mUpRetainer, int i) {
        this.mode = i;
        this.host = mUpRetainer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        ActivityNavigator activityNavigator = this.host;
        switch (i) {
            case 0:
                // The cast assumes the navigator's activity is a StartActivity; any other type
                // throws ClassCastException.
                StartActivity startActivity = (StartActivity) activityNavigator.activity;
                Intent intent = new Intent(startActivity, DriveActivity.class);
                // 67108864 is FLAG_ACTIVITY_CLEAR_TOP, which clears any activities above an
                // existing drive instance. Finishing the start screen afterwards removes it from
                // the back stack.
                intent.setFlags(67108864);
                startActivity.startActivity(intent);
                startActivity.finish();
                return;
            default:
                activityNavigator.navigateWithMessage(R.string.commonError, DriveActivity.class);
                return;
        }
    }
}
