/*
 * Shows a string resource as a long toast in the given context.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages of the recovery screens.
 */
public final class AlertHelper {
    private AlertHelper() {
    }

    public static void toast(int messageId, Context context) {
        Toast.makeText(context, messageId, Toast.LENGTH_LONG).show();
    }
}
