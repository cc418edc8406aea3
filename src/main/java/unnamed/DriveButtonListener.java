package unnamed;

import android.view.View;

import cyd.boskoop.DriveActivity;
import cyd.boskoop.service.AsyncExecutor;
import cyd.boskoop.viewmodels.DriveViewModel;

/**
 * Buttons of DriveActivity, selected by kind: 0 the account button opens the account menu, 1
 * cancels a move, 2 moves the file being moved into the open folder.
 */
public final class DriveButtonListener implements View.OnClickListener {
    public final DriveActivity activity;
    public final int kind;

    public DriveButtonListener(DriveActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        DriveViewModel vm = activity.driveViewModel;
        switch (kind) {
            case 0:
                activity.showPopup(view);
                return;
            case 1:
                vm.selectedDriveFile = null;
                vm.listState.setValue(Boolean.FALSE);
                return;
            default:
                ((AsyncExecutor) vm.asyncExecutor).executeAsync(new DriveCallable(vm, 2), new DriveViewModelObserver(vm, 1));
        }
    }
}
