package unnamed;

import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;

import com.lockystar.ariane.R;

import cyd.boskoop.fragments.AlreadyAccountFragment;
import cyd.boskoop.fragments.BridgeClientFragment;

/**
 * Kind 0: on the already-have-an-account page, the request to create a new account instead opens
 * the register form. Kind 1: the bridge's e-mail page enables its button while the form is valid.
 */
public final class StateObserver implements Observer {
    public final int kind;
    public final Object fragment;

    public StateObserver(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 1:
                // The e-mail page of the bridge's receiving side: its button follows the form's validity.
                ((BridgeClientFragment) fragment).binding.validateButton.setEnabled(Boolean.TRUE.equals(value));
                return;
            default:
                AlreadyAccountFragment alreadyAccountFragment = (AlreadyAccountFragment) fragment;
                if (Boolean.TRUE.equals(value)) {
                    alreadyAccountFragment.registerViewModel.errorLiveData.setValue(Boolean.FALSE);
                    NavHostFragment.findNavController(alreadyAccountFragment).navigate(R.id.registerFragment, null, null);
                }
        }
    }
}
