package unnamed;

import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;

import com.lockystar.ariane.R;

import cyd.boskoop.fragments.AlreadyAccountFragment;

/**
 * Kind 0: on the already-have-an-account page, the request to create a new account instead opens
 * the register form.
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
        AlreadyAccountFragment alreadyAccountFragment = (AlreadyAccountFragment) fragment;
        if (Boolean.TRUE.equals(value)) {
            alreadyAccountFragment.registerViewModel.errorLiveData.setValue(Boolean.FALSE);
            NavHostFragment.findNavController(alreadyAccountFragment).navigate(R.id.registerFragment, null, null);
        }
    }
}
