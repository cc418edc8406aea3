package unnamed;

import android.util.Log;

/**
 * Loads the settings off the calling thread: kind 0 when the app starts, 1 after a sign-in (the
 * user's certificate, and so the organization the settings must match, may have changed).
 */
public final class SettingsInitThread extends Thread {
    public final SettingsManager manager;
    public final int kind;

    public SettingsInitThread(SettingsManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            manager.getSettings();
        } catch (Exception e) {
            Log.w("wl0", kind == 0 ? "Settings not loaded at start" : "Settings not refreshed after sign-in", e);
        }
    }
}
