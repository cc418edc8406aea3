package unnamed;

import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;

import com.lockystar.ariane.R;

import cyd.boskoop.fragments.BridgeClientFragment;

/**
 * The e-mail page of the receiving side. Kind 0 (validation code): once this device has made its
 * code, the page that shows it opens. Kind 1 (bridge active): an ended bridge closes the screen.
 */
public final class BridgeObserver implements Observer {
    public final BridgeClientFragment fragment;
    public final int kind;

    public BridgeObserver(BridgeClientFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        if (kind == 0) {
            if (value != null) {
                NavHostFragment.findNavController(fragment).navigate(R.id.action_bridgeClientFragment_to_bridgeClientFragmentConfirmationNumber);
            }
        } else if (Boolean.FALSE.equals(value)) {
            fragment.requireActivity().finish();
        }
    }
}
