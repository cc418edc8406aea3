package unnamed;

import android.content.Intent;

import androidx.lifecycle.Observer;

import cyd.boskoop.DriveActivity;
import cyd.boskoop.fragments.register.RegisterDontStoreOnGoldenFragment;
import cyd.boskoop.fragments.register.RegisterFragment;

/**
 * Observers of the register screens, chosen by kind: 7 ends the registration without a backup
 * on the account server and opens the drive screen; 8 keeps the normalized phone number in the
 * register form.
 */
public final class FragmentObserver implements Observer {
    public final int kind;
    public final Object fragment;

    public FragmentObserver(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 7: {
                RegisterDontStoreOnGoldenFragment dontStoreFragment = (RegisterDontStoreOnGoldenFragment) fragment;
                if (Boolean.TRUE.equals(value)) {
                    dontStoreFragment.viewModel.dontStoreEvents.setValue(Boolean.FALSE);
                    Intent intent = new Intent(dontStoreFragment.requireContext(), DriveActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    dontStoreFragment.startActivity(intent);
                    dontStoreFragment.requireActivity().finish();
                }
                return;
            }
            default: {
                RegisterFragment registerFragment = (RegisterFragment) fragment;
                ((KeyData) registerFragment.viewModel.formLiveData.getValue()).phoneNumber = (String) value;
                return;
            }
        }
    }
}
