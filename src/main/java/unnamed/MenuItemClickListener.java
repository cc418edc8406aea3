/*
 * Menu click handler that publishes the clicked item id, together with the label and text of the
 * LabeledText given at construction, to the DriveViewModel's uploadState. It then runs any
 * Runnable registered for that id in menuActions.
 */
package unnamed;

import android.view.MenuItem;

import cyd.boskoop.DriveActivity;
import cyd.boskoop.viewmodels.DriveViewModel;

public final class MenuItemClickListener implements MenuItem.OnMenuItemClickListener {

    public final DriveActivity activity;
    public final LabeledText state;

    public MenuItemClickListener(DriveActivity activity, LabeledText state) {
        this.activity = activity;
        this.state = state;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int index = DriveActivity.DEFAULT_INDEX;
        MenuSelection update = new MenuSelection();
        update.itemId = menuItem.getItemId();
        update.title = state.label;
        update.message = state.text;
        DriveViewModel vm = activity.driveViewModel;
        // The state is published before the action runs, so the action can read the new selection.
        vm.uploadState.setValue(update);
        Runnable action = (Runnable) vm.menuActions.get(update.itemId);
        if (action != null) {
            action.run();
        }
        // Returning true marks the click as handled even when no action is registered.
        return true;
    }
}
