/*
 * Wires the four action rows of the "+" sheet to ItemClickListeners numbered 1 to 4, which come
 * back through onAction with that number. onAction sets one LiveData flag on DriveViewModel and,
 * for every action but 3, also sets fileMenuState. Listeners are attached only by the first
 * binding pass; setViewModels just stores the models and queues another pass.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.lockystar.ariane.R;

import cyd.boskoop.viewmodels.DriveMultiFileViewModel;
import cyd.boskoop.viewmodels.DriveViewModel;

/**
 * Binds the "+" bottom sheet of the drive screen: 1 add a file from the phone, 2 take a photo, 3
 * new folder (each encrypted for the owner when it is a file), 4 decrypt a ".cyd" file of the phone.
 * The drive screen's observers carry the actions out and close the sheet. Dirty bits: 2 view
 * models, 4 first pass.
 */
public final class DrivePlusBottomSheetLayoutBinding extends ViewDataBinding implements ContactActions {
    /**
     * Maps each row id to its slot in the array mapBindings returns; slot 0 is the root.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.plusSheetAddFile, 1);
        viewsWithIds.put(R.id.plusSheetCamera, 2);
        viewsWithIds.put(R.id.plusSheetNewFolder, 3);
        viewsWithIds.put(R.id.plusSheetDecrypt, 4);
    }

    public long dirtyFlags;
    public DriveViewModel driveViewModel;
    public DriveMultiFileViewModel driveMultiFileViewModel;
    public final LinearLayout[] actionRows = new LinearLayout[4];
    public final ItemClickListener[] actionClicks = new ItemClickListener[4];

    public DrivePlusBottomSheetLayoutBinding(View root) {
        super(null, root, 0);
        // Five slots: the root and the four rows. Row i sits at slot 1 + i and gets listener
        // number i + 1, which matches the case numbers in onAction.
        Object[] bindings = mapBindings(null, root, 5, null, viewsWithIds);
        for (int i = 0; i < 4; i++) {
            this.actionRows[i] = (LinearLayout) bindings[1 + i];
            this.actionClicks[i] = new ItemClickListener(this, i + 1);
        }
        this.dirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized (this) {
            // Replaces the all-ones value with bit 4 alone, so the first pass does only the
            // one-time listener setup.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    public final void setViewModels(DriveViewModel driveViewModel, DriveMultiFileViewModel driveMultiFileViewModel) {
        this.driveViewModel = driveViewModel;
        this.driveMultiFileViewModel = driveMultiFileViewModel;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            // Reading and clearing under one lock means a bit set while a pass runs stays pending
            // for the next pass instead of being lost.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        if ((flags & 4L) != 0) {
            for (int i = 0; i < 4; i++) {
                this.actionRows[i].setOnClickListener(this.actionClicks[i]);
            }
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onAction(int id) {
        DriveViewModel vm = this.driveViewModel;
        // Until setViewModels has run, taps on the rows do nothing.
        if (vm == null) {
            return;
        }
        switch (id) {
            case 1:
                vm.refreshing.setValue(Boolean.TRUE);
                break;
            case 2:
                vm.refreshEvent.setValue(Boolean.TRUE);
                break;
            case 3:
                // the new-folder dialog closes the sheet itself
                vm.isRefreshing.setValue(Boolean.TRUE);
                return;
            // Handles id 4 and any other number.
            default:
                vm.downloadEvent.setValue(Boolean.TRUE);
        }
        // Reached after cases 1, 2 and the default, so action 3 is the only one that leaves
        // fileMenuState untouched.
        vm.fileMenuState.setValue(Boolean.TRUE);
    }
}
