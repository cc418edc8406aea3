package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

import cyd.boskoop.DriveActivity;

/**
 * The entries of DriveActivity's account menu that are no account (my profile, connect another
 * drive, log out): each runs its DriveViewModel.menuActions action.
 */
public final class PopupMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    public final DriveActivity activity;

    public PopupMenuClickListener(DriveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        Runnable action = activity.driveViewModel.menuActions.get(item.getItemId());
        if (action != null) {
            action.run();
        }
        return true;
    }
}
