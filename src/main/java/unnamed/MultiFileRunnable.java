package unnamed;

import com.lockystar.ariane.R;

import cyd.boskoop.viewmodels.DriveMultiFileViewModel;

import java.util.ArrayList;

/**
 * Main-thread steps of the multi-selection, selected by kind: 0 empties the selection and leaves
 * the selection mode, 1 reports a folder of the selection that could not be listed.
 */
public final class MultiFileRunnable implements Runnable {
    public final DriveMultiFileViewModel viewModel;
    public final int kind;

    public MultiFileRunnable(DriveMultiFileViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                viewModel.fileList.setValue(new ArrayList());
                viewModel.loading.setValue(Boolean.FALSE);
                return;
            default:
                viewModel.driveManager.post(new IntTuple(R.string.error, R.string.drive_error_message));
        }
    }
}
