/*
 * Holds the views of one import-to-drive row. viewsWithIds maps each view id of the layout to its
 * slot in the binding's view array, with slot 0 left for the root. The binding binds no variable
 * and observes no field. Nothing here sets dirtyFlags, so hasPendingBindings stays false and
 * executeBindings only clears the flags.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.lockystar.ariane.R;

/**
 * Binding of the layout import_file_to_drive_item. It binds no variable: its views are read by id (viewsWithIds gives
 * their slots), and DataBinderMapperImpl builds it.
 */
public final class ImportFileToDriveItemBinding extends ViewDataBinding {
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.importDriveRow, 1);
        viewsWithIds.put(R.id.importDriveButton, 2);
        viewsWithIds.put(R.id.importDriveIcon, 3);
        viewsWithIds.put(R.id.importDriveName, 4);
    }

    public long dirtyFlags;

    /**
     * Passes its arguments through unchanged; no view is looked up or tagged here.
     */
    public ImportFileToDriveItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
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
        // Returning false means no field change ever triggers a rebind of this row.
        return false;
    }
}
