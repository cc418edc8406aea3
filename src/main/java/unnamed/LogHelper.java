package unnamed;

import android.util.Log;

/**
 * Debug log helpers: the message is prefix followed by suffix, written under tag.
 */
public final class LogHelper {

    public static void log(String prefix, String suffix, String tag) {
        Log.d(tag, prefix + suffix);
    }

    public static void debug(String prefix, String suffix, String tag) {
        Log.d(tag, prefix + suffix);
    }
}
