package cyd.boskoop;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

/**
 * Ends a deep link handled by StartActivity: shows a message and opens the screen that follows.
 */
public final class ActivityNavigator {
    public final Activity activity;

    public ActivityNavigator(Activity activity) {
        this.activity = activity;
    }

    /**
     * The same as navigateWithMessage (StartActivity's name for it).
     */
    public final void showMessageAndStart(int messageId, Class target) {
        navigateWithMessage(messageId, target);
    }

    /**
     * Shows the message, then starts the target activity in place of the current one.
     */
    public final void navigateWithMessage(int messageId, Class target) {
        Toast.makeText(activity, messageId, Toast.LENGTH_LONG).show();
        Intent intent = new Intent(activity, target);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
