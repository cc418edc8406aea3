package unnamed;

import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;

import com.lockystar.ariane.R;

import cyd.boskoop.fragments.BridgeServerStartFragment;

/**
 * The start page of the sending side. Kind 0 (bridge active): an ended bridge closes the screen.
 * Kind 1 (validation code): once the receiving device's code has come, the page that asks it opens.
 */
public final class BridgeServerObserver implements Observer {
    public final BridgeServerStartFragment fragment;
    public final int kind;

    public BridgeServerObserver(BridgeServerStartFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        if (kind == 0) {
            if (Boolean.FALSE.equals(value)) {
                fragment.requireActivity().finish();
            }
        } else if (value != null) {
            NavHostFragment.findNavController(fragment).navigate(R.id.action_bridgeServerStartFragment_to_bridgeServerValidationCodeFragment);
        }
    }
}
