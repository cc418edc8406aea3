package unnamed;

import android.util.Log;

import com.lockystar.ariane.R;

import cyd.boskoop.service.AsyncExecutor;
import cyd.boskoop.viewmodels.DriveViewModel;

import digit.apimanagement.DriveFileEntity;

import java.util.function.Consumer;

/**
 * Text entered in a dialog of the drive screen, selected by kind: 0 the name of a new folder of
 * the open folder, 1 the address of a Nextcloud server to connect, 2 the new name of the selected
 * file.
 */
public final class DialogClickListener implements Consumer {
    public final DriveMultiFileFragment screen;
    public final int kind;

    public DialogClickListener(DriveMultiFileFragment screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public final void accept(Object o) {
        String text = (String) o;
        DriveViewModel vm = screen.driveViewModel2;
        switch (kind) {
            case 0:
                ((AsyncExecutor) vm.asyncExecutor).executeAsync(new DriveCallable2(vm, 1, text), new DriveViewModelObserver(vm, 10));
                return;
            case 1:
                vm.pendingDriveId = text.trim();
                vm.fetchInBackground("Nextcloud");
                return;
            default: {
                if (text == null || text.trim().isEmpty()) {
                    screen.fileHelper.post(new IntTuple(R.string.error, R.string.newNameError));
                    return;
                }
                DriveFileEntity file = (DriveFileEntity) vm.selectedFileState.getValue();
                Log.i("cyd.boskoop.viewmodels.DriveViewModel", "renaming " + file.getName());
                // the drive keeps the extensions of the file (".pdf.cyd")
                ((AsyncExecutor) vm.asyncExecutor).executeAsync(new BackgroundTask(vm, text.trim(), file, 1), new DriveViewModelObserver(vm, 5));
            }
        }
    }
}
