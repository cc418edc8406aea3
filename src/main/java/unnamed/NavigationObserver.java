package unnamed;

import androidx.lifecycle.Observer;
import androidx.navigation.NavController;

import com.lockystar.ariane.R;

import cyd.boskoop.fragments.register.RegisterSaveChoiceFragment;

/**
 * The save choice of the registration: kind 0 goes on to the backup on the account server, kind
 * 1 to the step without it. Both act only on true and reset their event.
 */
public final class NavigationObserver implements Observer {
    public final RegisterSaveChoiceFragment fragment;
    public final NavController navController;
    public final int kind;

    public NavigationObserver(RegisterSaveChoiceFragment fragment, NavController navController, int kind) {
        this.fragment = fragment;
        this.navController = navController;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        if (!Boolean.TRUE.equals(value)) {
            return;
        }
        if (kind == 0) {
            fragment.viewModel.navigationEvents.setValue(Boolean.FALSE);
            navController.navigate(R.id.action_registerSaveChoiceFragment_to_registerStoreOnGoldenFragment, null, null);
        } else {
            fragment.viewModel.toastEvents.setValue(Boolean.FALSE);
            navController.navigate(R.id.action_registerSaveChoiceFragment_to_registerDontStoreOnGoldenFragment, null, null);
        }
    }
}
