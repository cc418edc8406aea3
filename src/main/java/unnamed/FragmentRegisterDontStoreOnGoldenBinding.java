/*
 * Binds the screen that ends registration without a backup. A single submit button, once a
 * RegisterViewModel is assigned, posts TRUE on dontStoreEvents. A FragmentObserver of kind 7
 * watching that event handles the TRUE by resetting the event to FALSE, starting DriveActivity
 * with CLEAR_TOP and finishing the current activity. The checkbox is mapped, but nothing here
 * reads it, so the click does not depend on its state.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.lockystar.ariane.R;

import cyd.boskoop.viewmodels.RegisterViewModel;

/**
 * Binding of fragment_register_dont_store_on_golden: the acknowledgement checkbox and the button that
 * ends the registration without a backup.
 */
public class FragmentRegisterDontStoreOnGoldenBinding extends ViewDataBinding implements ContactActions {
    /**
     * Slot of each view of the layout that the binding keeps; slot 0 is the root.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    public final CheckBox checkbox;
    public final MaterialButton submitButton;
    public RegisterViewModel viewModel;
    /**
     * -1 marks the first pass; after it the value is 0 and is never raised in this class.
     */
    public long dirtyFlags = -1L;
    public final ItemClickListener callback1;

    static {
        VIEWS_WITH_IDS.put(R.id.dontStoreCheckbox, 1);
        VIEWS_WITH_IDS.put(R.id.dontStoreSubmit, 2);
    }

    public FragmentRegisterDontStoreOnGoldenBinding(View root) {
        // The array has 3 slots: the root, the checkbox and the submit button.
        this(root, mapBindings(null, root, 3, null, VIEWS_WITH_IDS));
    }

    private FragmentRegisterDontStoreOnGoldenBinding(View root, Object[] views) {
        super(null, root, 0);
        this.checkbox = (CheckBox) views[1];
        this.submitButton = (MaterialButton) views[2];
        ((View) views[0]).setTag(null);
        setRootTag(root);
        this.callback1 = new ItemClickListener(this, 1);
        requestRebind();
    }

    /**
     * The first pass attaches the listeners.
     */
    @Override
    protected final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        // The submit listener is attached once, on the pass that still sees -1.
        if (flags == -1L) {
            submitButton.setOnClickListener(callback1);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this always reports no change.
        return false;
    }

    @Override
    public final void onAction(int id) {
        // viewModel has no setter here; until it is assigned from outside, clicks are dropped.
        if (viewModel == null) {
            return;
        }
        switch (id) {
            case 1:
                // FragmentObserver kind 7 sets this back to FALSE after acting, so a later TRUE is
                // seen as a new event.
                viewModel.dontStoreEvents.setValue(Boolean.TRUE);
                return;
        }
    }
}
