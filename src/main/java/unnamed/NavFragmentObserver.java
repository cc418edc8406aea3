package unnamed;

import androidx.lifecycle.Observer;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import com.lockystar.ariane.R;

import cyd.boskoop.DriveActivity;

/**
 * The account shown in DriveActivity's header while the drive screen is open, selected by kind: 0
 * the provider icon (value: drawable id, null for none), 1 the account (value: e-mail).
 */
public final class NavFragmentObserver implements Observer {
    public final DriveActivity activity;
    public final NavHostFragment navHostFragment;
    public final int kind;

    public NavFragmentObserver(DriveActivity activity, NavHostFragment navHostFragment, int kind) {
        this.activity = activity;
        this.navHostFragment = navHostFragment;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        NavDestination destination = navHostFragment.getNavController().getCurrentDestination();
        if (destination != null && destination.getId() != R.id.driveFragment) {
            return;
        }
        if (kind == 0) {
            if (value == null) {
                activity.binding.badgeIcon.setImageDrawable(null);
            } else {
                activity.binding.badgeIcon.setImageResource((Integer) value);
            }
        } else {
            activity.binding.titleText.setText((String) value);
        }
    }
}
