/*
 * Maps the drive list out of the inflated layout and binds no expression, so each rebind only
 * clears the dirty flags.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lockystar.ariane.R;

/**
 * Binds ImportFileToDriveFragment's screen: the list of the drive accounts a file shared from
 * another app can be sent to (driveList).
 */
public final class FragmentImportDriveChooseBinding extends ViewDataBinding {
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Slot 1 of the bindings array; slot 0 is the root.
        viewsWithIds.put(R.id.driveList, 1);
    }

    /**
     * Nothing here sets it above zero, so hasPendingBindings reports false from construction on.
     */
    public long dirtyFlags;
    public final RecyclerView driveList;

    public FragmentImportDriveChooseBinding(View root) {
        super(null, root, 0);
        // Two slots: the root and the list.
        Object[] bindings = mapBindings(null, root, 2, null, viewsWithIds);
        this.driveList = (RecyclerView) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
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
}
