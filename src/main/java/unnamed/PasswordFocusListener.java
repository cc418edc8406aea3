package unnamed;

import android.view.View;

import cyd.boskoop.fragments.BridgeClientFragmentAskProfilePassword;

/**
 * Kind 0: the password field of the receiving side; coming back to it clears the wrong-password
 * mark.
 */
public final class PasswordFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final BridgeClientFragmentAskProfilePassword fragment;

    public PasswordFocusListener(int kind, BridgeClientFragmentAskProfilePassword fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            fragment.binding.passwordField.setError(null);
        }
    }
}
