/*
 * Data binding for a layout with two buttons and a RecoverAccountViewModel variable. The static
 * table maps the button ids to slots 1 and 2, and the constructor reads those slots from the view
 * tree. Setting the view model marks the binding dirty and schedules a rebind. dirtyFlags starts
 * at -1, so the first executeBindings sees every bit set.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.lockystar.ariane.R;

import cyd.boskoop.viewmodels.RecoverAccountViewModel;

/**
 * Binding of fragment_recover_account_success: recover from a profile file.
 */
public class RecoverAccountBinding extends ViewDataBinding {
    /**
     * Slot of each view of the layout that the binding keeps; slot 0 is the root.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    public final MaterialButton recoverButton;
    public final MaterialButton addContactButton;
    public RecoverAccountViewModel viewModel;
    public long dirtyFlags = -1L;

    static {
        // mapBindings fills a three-slot array: the root at 0, then these two ids at 1 and 2.
        VIEWS_WITH_IDS.put(R.id.recoverButton, 1);
        VIEWS_WITH_IDS.put(R.id.addContactButton, 2);
    }

    public RecoverAccountBinding(View root) {
        this(root, mapBindings(null, root, 3, null, VIEWS_WITH_IDS));
    }

    private RecoverAccountBinding(View root, Object[] views) {
        // Zero observable fields are declared, so onFieldChange has nothing to track.
        super(null, root, 0);
        this.recoverButton = (MaterialButton) views[1];
        this.addContactButton = (MaterialButton) views[2];
        ((View) views[0]).setTag(null);
        setRootTag(root);
        requestRebind();
    }

    public final void setViewModel(RecoverAccountViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0 stands for the viewModel variable; 11 is the property id sent to listeners.
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(11);
        requestRebind();
    }

    /**
     * The first pass attaches the listeners.
     */
    @Override
    protected final void executeBindings() {
        long flags;
        synchronized (this) {
            // The flags are read and cleared under the lock, so a change made during binding sets
            // new bits for the next pass instead of being lost.
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        if (flags == -1L) {
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // The binding counts as pending while any bit is set, which includes the -1 start state.
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
