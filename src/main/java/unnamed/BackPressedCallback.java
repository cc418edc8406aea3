package unnamed;

import androidx.activity.OnBackPressedCallback;

/**
 * Back-press handler of the onboarding screens: while enabled it keeps the user on the screen
 * (kind 0 on the already-have-an-account page, kind 1 on the new-password page).
 */
public class BackPressedCallback extends OnBackPressedCallback {
    public final int kind;

    public BackPressedCallback(int kind, boolean enabled) {
        super(enabled);
        this.kind = kind;
    }

    @Override
    public final void handleOnBackPressed() {
    }
}
