/*
 * Observer that, once its Boolean is true, starts the drive, rebuilds its header from the session
 * token, makes sure the drive screen is showing, clears the encrypt flag and schedules a
 * multi-file refresh. A false value changes nothing.
 */
package unnamed;

import androidx.navigation.fragment.NavHostFragment;

import com.lockystar.ariane.R;

import cyd.boskoop.DriveActivity;
import cyd.boskoop.fragments.DriveFragment;
import cyd.boskoop.viewmodels.DriveViewModel;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.FragmentNavigator;

public final class DriveNavigationObserver implements Observer {
    public final DriveActivity activity;
    public final NavHostFragment navHostFragment;
    public final NavController routeController;

    public DriveNavigationObserver(DriveActivity driveActivity, NavHostFragment navHostFragment, NavController routeController) {
        this.activity = driveActivity;
        this.navHostFragment = navHostFragment;
        this.routeController = routeController;
    }

    @Override
    public final void onChanged(Object obj) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        int i = DriveActivity.DEFAULT_INDEX;
        if (booleanValue) {
            // The current destination must be a fragment destination, since its class name is read
            // through that cast.
            NavDestination currentDestination = this.navHostFragment.getNavController().getCurrentDestination();
            DriveActivity driveActivity = this.activity;
            driveActivity.driveViewModel.initDrive();
            DriveViewModel driveViewModel = driveActivity.driveViewModel;
            // The session must be a TokenAuthenticator; its token is what the header is rebuilt
            // from.
            driveViewModel.updateDriveHeader(((TokenAuthenticator) driveViewModel.driveSession).token);
            // Navigation happens only when another screen is showing, so a repeated true value
            // does not push a second drive screen.
            if (!((FragmentNavigator.Destination) currentDestination).getClassName().equals(DriveFragment.class.getName())) {
                this.routeController.navigate(R.id.navigate_to_drive, null, null);
            }
            driveActivity.driveViewModel.encryptState.setValue(Boolean.FALSE);
            driveActivity.driveMultiFileViewModel.scheduleRefresh();
        }
    }
}
