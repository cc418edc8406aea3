package unnamed;

import cyd.boskoop.managers.TempFileImportManager;
import cyd.boskoop.viewmodels.DriveViewModel;

/**
 * The end of the upload of a file shared from another app, selected by kind: 0 removes the
 * imported copy once it is on the drive and shows the drive's folder with it.
 */
public final class UploadResultCallback implements ResultCallback2 {
    public final DriveViewModel viewModel;
    public final String name;
    public final int kind;

    public UploadResultCallback(DriveViewModel viewModel, String name, int kind) {
        this.viewModel = viewModel;
        this.name = name;
        this.kind = kind;
    }

    @Override
    public final void onResult(Object result) {
        if (result == null) {
            return;
        }
        ((TempFileImportManager) viewModel.tokenStore).deleteFile(name);
        viewModel.refreshingState.postValue(Boolean.TRUE);
        viewModel.refreshUi();
    }
}
