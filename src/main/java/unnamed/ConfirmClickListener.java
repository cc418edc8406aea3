/*
 * Runs one button of the drive screen's delete confirmation on its DriveViewModel. Kind 0 hands
 * the file in selectedFileState to DriveFileTask 0 on the async executor and reports to a
 * DriveViewModelObserver of kind 7; other kinds stop after the shared step.
 */
package unnamed;

import cyd.boskoop.service.AsyncExecutor;
import cyd.boskoop.viewmodels.DriveViewModel;

import digit.apimanagement.DriveFileEntity;

/**
 * Buttons of the drive screen's delete confirmation, selected by kind: 0 deletes the selected file,
 * 1 keeps it.
 */
public final class ConfirmClickListener implements Runnable {
    public final DriveMultiFileFragment screen;
    public final int kind;

    public ConfirmClickListener(DriveMultiFileFragment screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public final void run() {
        DriveViewModel vm = screen.driveViewModel2;
        // This is set before the kind check, so keeping and deleting leave the same flag state.
        vm.sharedFilterFlag.setValue(Boolean.FALSE);
        if (kind == 0) {
            // The file is read at click time rather than when the listener was built, so it is
            // whatever the view model holds now.
            DriveFileEntity file = (DriveFileEntity) vm.selectedFileState.getValue();
            ((AsyncExecutor) vm.asyncExecutor).executeAsync(new DriveFileTask(vm, file, 0), new DriveViewModelObserver(vm, 7));
        }
    }
}
