/*
 * Observer of Boolean values that navigates away from the welcome page on true: kind 0 goes to the
 * register screen, and any other kind to the already-account screen. A false value does nothing.
 */
package unnamed;

import androidx.navigation.fragment.NavHostFragment;

import com.lockystar.ariane.R;
import androidx.lifecycle.Observer;

public final class WelcomeNavigationObserver implements Observer {
    
    public final int kind;
    
    public final WelcomeFragmentHost fragment;
    
    public WelcomeNavigationObserver(WelcomeFragmentHost welcomeFragmentHost, int i) {
        kind = i;
        fragment = welcomeFragmentHost;
    }
    
    @Override
    public final void onChanged(Object obj) {
        Boolean value = (Boolean) obj;
        int action = this.kind;
        WelcomeFragmentHost host = fragment;
        boolean show = value.booleanValue();
        switch (action) {
            case 0:
                if (show) {
                    NavHostFragment.findNavController(host.welcomeFragment).navigate(R.id.action_welcomePageFragment_to_registerFragment, null, null);
                    // Case 0 resets the view model's loading flag to false after navigating.
                    host.welcomeViewModel.loading.setValue(Boolean.FALSE);
                }
                return;
            default:
                if (show) {
                    NavHostFragment.findNavController(host.welcomeFragment).navigate(R.id.action_welcomePageFragment_to_alreadyAccountFragment, null, null);
                    // This case resets message, not loading, to false after navigating.
                    host.welcomeViewModel.message.setValue(Boolean.FALSE);
                }
                return;
        }
    }
}
