package unnamed;

import android.content.Context;

/**
 * A message for the user, shown as a toast by GlobalExceptionHandler.
 */
public final class ToastEvent {
    public final Context context;
    public final String message;

    public ToastEvent(Context context, String message) {
        this.context = context;
        this.message = message;
    }
}
