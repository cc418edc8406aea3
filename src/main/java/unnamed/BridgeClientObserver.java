package unnamed;

import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;

import com.lockystar.ariane.R;

import cyd.boskoop.fragments.BridgeClientFragmentConfirmationNumber;

/**
 * The code page of the receiving side. Kind 0 (received profile): once the profile has come, the
 * page that asks its password opens. Kind 1 (bridge active): an ended bridge closes the screen.
 */
public final class BridgeClientObserver implements Observer {
    public final BridgeClientFragmentConfirmationNumber fragment;
    public final int kind;

    public BridgeClientObserver(BridgeClientFragmentConfirmationNumber fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        if (kind == 0) {
            if (value != null) {
                NavHostFragment.findNavController(fragment).navigate(R.id.action_bridgeClientFragmentConfirmationNumber_to_bridgeClientFragmentAskProfilePassword);
            }
        } else if (Boolean.FALSE.equals(value)) {
            fragment.requireActivity().finish();
        }
    }
}
