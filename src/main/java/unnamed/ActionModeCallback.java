/*
 * Receives start and finish notices for support action modes and supplies one for a given
 * callback.
 */
package unnamed;

public interface ActionModeCallback {
    void onSupportActionModeFinished(SupportActionMode supportActionMode);

    void onSupportActionModeStarted(SupportActionMode supportActionMode);

    SupportActionMode onWindowStartingSupportActionMode(ActionModeCallback2 actionModeCallback2);
}
