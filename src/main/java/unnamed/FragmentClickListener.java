/*
 * One listener class serves several drive screen buttons. The kind picks the branch in onClick,
 * and every branch works through the fragment's adapter, binding or view models rather than
 * through state of its own.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lockystar.ariane.R;

import cyd.boskoop.fragments.DriveFragment;
import cyd.boskoop.models.enums.FilterState;
import cyd.boskoop.models.enums.ViewType;

import java.util.ArrayList;
import java.util.List;

/**
 * Buttons of the drive screen, selected by kind: 0 switches the list between rows and a grid, 1
 * deletes the picked files, 2 shows only the files shared with the user, 3 only the user's own (again:
 * all files).
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final DriveFragment fragment;
    public final int kind;

    public FragmentClickListener(DriveFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        DriveListAdapter adapter = fragment.fileAdapter;
        switch (kind) {
            case 0:
                // A grid becomes a list and any other type becomes a grid; the button then shows
                // the icon of the other layout.
                if (adapter.viewType == ViewType.GRID) {
                    adapter.viewType = ViewType.LIST;
                    fragment.binding.recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getContext()));
                    fragment.binding.syncButton.setImageResource(R.drawable.ic_grid_view);
                } else {
                    adapter.viewType = ViewType.GRID;
                    android.util.DisplayMetrics metrics = fragment.getResources().getDisplayMetrics();
                    // Columns of about 176 dp each, rounded, with at least one: a 1080 px screen
                    // at density 2.75 is about 393 dp, 393 / 176 ≈ 2.23, and adding 0.5 gives 2
                    // columns.
                    int spanCount = Math.max(1, (int) (metrics.widthPixels / metrics.density / 176f + 0.5));
                    fragment.binding.recyclerView.setLayoutManager(new GridLayoutManager(fragment.getContext(), spanCount));
                    fragment.binding.syncButton.setImageResource(R.drawable.ic_list_view);
                }
                adapter.refresh();
                return;
            case 1: {
                // Copies the picked list first, so the loop does not depend on the live list while
                // the deletions are queued.
                List picked = new ArrayList((List) fragment.driveMultiFileViewModel.fileList.getValue());
                // Each picked file gets its own asynchronous delete task and observer.
                for (Object file : picked) {
                    ((cyd.boskoop.service.AsyncExecutor) fragment.driveViewModel.asyncExecutor).executeAsync(
                            new DriveFileTask(fragment.driveViewModel, (digit.apimanagement.DriveFileEntity) file, 0), new DriveViewModelObserver(fragment.driveViewModel, 7));
                }
                fragment.multiPickingBottomSheet.dismiss();
                fragment.driveMultiFileViewModel.scheduleRefresh();
                return;
            }
            default:
                // Kind 3 shows the user's own files; any other kind that reaches here, including
                // 2, shows the shared files.
                fragment.animateFilterChange(kind == 3 ? FilterState.MY_DOCUMENTS : FilterState.SHARED_WITH_ME);
        }
    }
}
