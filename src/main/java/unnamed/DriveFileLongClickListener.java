/*
 * Handles a long press on one row of a drive file list by asking the fragment's multi-file view
 * model to act on that row's file, unless the view model reports that it is loading.
 */
package unnamed;

import android.view.View;

import cyd.boskoop.fragments.DriveFragment;
import cyd.boskoop.viewmodels.DriveMultiFileViewModel;

import digit.apimanagement.DriveFileEntity;

import java.util.List;

public final class DriveFileLongClickListener implements View.OnLongClickListener {
    public final DriveListAdapter owner;
    public final int position;

    public DriveFileLongClickListener(DriveListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        DriveListAdapter owner = this.owner;
        DriveRefreshListener driveRefreshListener = owner.itemLongClickListener;
        // With no listener attached, nothing happens, but the press is still consumed.
        if (driveRefreshListener != null) {
            // position is fixed when the listener is built and is looked up in shownFiles when the
            // press happens.
            DriveFileEntity entity = (DriveFileEntity) owner.shownFiles().get(this.position);
            DriveFragment fragment = driveRefreshListener.fragment;
            if (!Boolean.TRUE.equals(fragment.driveMultiFileViewModel.loading.getValue())) {
                DriveMultiFileViewModel multiFileViewModel = fragment.driveMultiFileViewModel;
                // Posts a DispatchRunnable with code 9 and the file to the view model's handler,
                // then hides the add button while it keeps its layout space.
                multiFileViewModel.handler.post(new DispatchRunnable(multiFileViewModel, 9, entity));
                fragment.binding.addButton.setVisibility(View.INVISIBLE);
            }
        }
        // Always returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
