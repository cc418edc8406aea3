/*
 * A rebind has nothing to apply: executeBindings only clears dirtyFlags, so hasPendingBindings
 * turns false after the first pass, and onFieldChange never reports a change.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.lockystar.ariane.R;

/**
 * Binding of the layout child_item. It binds no variable: its views are read by id (viewsWithIds gives
 * their slots), and DataBinderMapperImpl builds it.
 */
public final class ChildItemBinding extends ViewDataBinding {
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.childCheck, 1);
        viewsWithIds.put(R.id.toggleGroup, 2);
        viewsWithIds.put(R.id.btnLecture, 3);
        viewsWithIds.put(R.id.btnModification, 4);
        viewsWithIds.put(R.id.childText, 5);
    }

    public long dirtyFlags;

    /**
     * Unlike the other bindings here, the constructor maps no views and sets no dirty bits, so
     * dirtyFlags starts at 0.
     */
    public ChildItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    public final void executeBindings() {
        // Clearing under the lock pairs with hasPendingBindings, which reads the flags under the
        // same monitor.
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
