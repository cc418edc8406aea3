package unnamed;

import androidx.lifecycle.Observer;

import cyd.boskoop.viewmodels.DriveViewModel;

import java.util.List;

/**
 * Observers that feed DriveViewModel, selected by kind: 0 shows or hides the progress overlay
 * (value: a View visibility), 1 filters a new folder listing (value: the listing), 2 and 3 update the
 * folder action state when the drive or the folder path changes.
 */
public final class ViewModelObserver implements Observer {
    public final DriveViewModel viewModel;
    public final int kind;

    public ViewModelObserver(DriveViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0:
                if (value != null) {
                    viewModel.setLoadingState((Integer) value);
                }
                return;
            case 1:
                viewModel.applyFileFilter(viewModel.filterState, (List) value);
                return;
            default:
                viewModel.updateFolderActionState();
        }
    }
}
