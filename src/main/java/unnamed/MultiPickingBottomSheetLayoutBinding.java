/*
 * Binds the multi-pick bottom sheet: the constructor maps four child views by id, marks the first
 * pass and requests a rebind. executeBindings then attaches the encrypt and decrypt listeners.
 * onAction receives id 1 or 2, matching the ids given to the two ItemClickListeners, copies the
 * current selection and starts processing it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lockystar.ariane.R;

import cyd.boskoop.viewmodels.DriveMultiFileViewModel;
import cyd.boskoop.viewmodels.DriveViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds the bottom sheet of the files picked in the drive screen: their count (pickedCountText),
 * 1 encrypt them, 2 decrypt them (DriveMultiFileViewModel.startProcessing), and the delete button
 * (multiFileDeleteButton, wired by DriveFragment). Dirty bits: 2 view models, 4 first pass.
 */
public final class MultiPickingBottomSheetLayoutBinding extends ViewDataBinding implements ContactActions {
    /**
     * Maps view ids to slots in the array that mapBindings returns; slot 0 is the root.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.multiPickedCount, 1);
        viewsWithIds.put(R.id.multiEncryptButton, 2);
        viewsWithIds.put(R.id.multiDecryptButton, 3);
        viewsWithIds.put(R.id.multiFileDeleteButton, 4);
    }

    public long dirtyFlags;
    public DriveViewModel driveViewModel;
    public DriveMultiFileViewModel driveMultiFileViewModel;
    public final TextView pickedCountText;
    public final LinearLayout encryptButton;
    public final LinearLayout decryptButton;
    public final LinearLayout multiFileDeleteButton;
    public final ItemClickListener encryptClick;
    public final ItemClickListener decryptClick;

    public MultiPickingBottomSheetLayoutBinding(View root) {
        super(null, root, 0);
        // 5 is the slot count: the root plus the four ids above.
        Object[] bindings = mapBindings(null, root, 5, null, viewsWithIds);
        this.pickedCountText = (TextView) bindings[1];
        this.encryptButton = (LinearLayout) bindings[2];
        this.decryptButton = (LinearLayout) bindings[3];
        this.multiFileDeleteButton = (LinearLayout) bindings[4];
        this.encryptClick = new ItemClickListener(this, 1);
        this.decryptClick = new ItemClickListener(this, 2);
        this.dirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized (this) {
            // Only bit 4 is set here, so the first executeBindings attaches the click listeners.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    public final void setViewModels(DriveViewModel driveViewModel, DriveMultiFileViewModel driveMultiFileViewModel) {
        this.driveViewModel = driveViewModel;
        this.driveMultiFileViewModel = driveMultiFileViewModel;
        synchronized (this) {
            // OR keeps a pending first-pass bit 4 when the view models are set before the first
            // rebind runs.
            this.dirtyFlags |= 2L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            // Flags are read and cleared under the lock, so a change flagged during this pass
            // waits for the next one.
            this.dirtyFlags = 0L;
        }
        // Listeners are attached only on the pass that carries bit 4; later passes leave them in
        // place.
        if ((flags & 4L) != 0) {
            this.encryptButton.setOnClickListener(this.encryptClick);
            this.decryptButton.setOnClickListener(this.decryptClick);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial 4, counts as a pending rebind.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public final void onAction(int id) {
        DriveMultiFileViewModel vm = this.driveMultiFileViewModel;
        // Clicks that arrive before setViewModels are dropped.
        if (vm == null) {
            return;
        }
        // The selection is copied into a new list before processing starts.
        List picked = new ArrayList((List) vm.fileList.getValue());
        // id 1 passes true (encrypt); id 2 passes false (decrypt).
        vm.startProcessing(picked, id == 1);
    }
}
