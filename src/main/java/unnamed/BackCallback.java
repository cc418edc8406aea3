package unnamed;

import androidx.activity.OnBackPressedCallback;

import cyd.boskoop.fragments.DriveFragment;
import cyd.boskoop.viewmodels.DriveViewModel;

/**
 * Back on the drive screen: kind 0 goes up to the parent folder; at the top of the drive, back
 * leaves the screen as usual.
 */
public final class BackCallback extends OnBackPressedCallback {
    public final DriveFragment fragment;
    public final int kind;

    public BackCallback(DriveFragment fragment, int kind) {
        super(true);
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void handleOnBackPressed() {
        DriveViewModel driveViewModel = fragment.driveViewModel;
        if (!driveViewModel.folderHistory.empty()) {
            driveViewModel.navigateBack();
            return;
        }
        setEnabled(false);
        fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
        setEnabled(true);
    }
}
