package unnamed;

import androidx.lifecycle.Observer;

import com.lockystar.ariane.R;

import cyd.boskoop.fragments.BridgeClientFragmentAskProfilePassword;

/**
 * The password page of the receiving side. Kind 0 (bridge active): the bridge ends once the profile
 * is imported, and the screen closes. Kind 1 (import error): the password is marked wrong.
 */
public final class ProfilePasswordObserver implements Observer {
    public final BridgeClientFragmentAskProfilePassword fragment;
    public final int kind;

    public ProfilePasswordObserver(BridgeClientFragmentAskProfilePassword fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        if (kind == 0) {
            if (Boolean.FALSE.equals(value)) {
                fragment.requireActivity().finish();
            }
        } else if (Boolean.TRUE.equals(value)) {
            fragment.binding.passwordField.setError(fragment.getString(R.string.wrong_password));
        }
    }
}
