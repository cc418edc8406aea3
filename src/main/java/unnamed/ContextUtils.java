package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Runs a task on the main thread of the given context, after the current one (ProfilFragment
 * proposes the backup once its view is created).
 */
public final class ContextUtils {
    private ContextUtils() {
    }

    public static void runWhenReady(Context context, Runnable task) {
        ContextCompat.getMainExecutor(context).execute(task);
    }
}
