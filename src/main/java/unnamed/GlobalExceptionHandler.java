package unnamed;

import android.widget.Toast;

/**
 * Registered on the event bus when the DI creates it: shows the messages that code off the screens
 * (managers, view models, tasks) posts for the user.
 */
public class GlobalExceptionHandler {

    @MainThreadOnly(MainThread = true)
    public void onToastEvent(ToastEvent event) {
        Toast.makeText(event.context, event.message, Toast.LENGTH_LONG).show();
    }
}
