package unnamed;

import androidx.lifecycle.Observer;

import cyd.boskoop.fragments.BridgeServerValidationCodeFragment;

/**
 * Kind 1 (the one built): the code page of the sending side closes the screen once the bridge has
 * ended, that is once the profile is sent.
 */
public final class ValidationCodeObserver implements Observer {
    public final int kind;
    public final BridgeServerValidationCodeFragment fragment;

    public ValidationCodeObserver(int kind, BridgeServerValidationCodeFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        if (Boolean.FALSE.equals(value)) {
            fragment.requireActivity().finish();
        }
    }
}
