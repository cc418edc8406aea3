/*
 * Binds the lost-access layout's single restore button to a RecoverAccountViewModel. The
 * constructor maps the root and the button, creates one click callback with id 1 and schedules a
 * first bind. executeBindings attaches that callback only on the pass where the dirty flags still
 * hold their starting value of -1. A click reaches onAction, which posts TRUE on the view model's
 * restoreLiveData once a view model has been set. setViewModel stores the model and marks bit 1,
 * but nothing on screen is rendered from it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.lockystar.ariane.R;

import cyd.boskoop.viewmodels.RecoverAccountViewModel;

/**
 * Binding of fragment_lost_access: back to the recovery by e-mail.
 */
public class FragmentLostAccessBinding extends ViewDataBinding implements ContactActions {
    /**
     * Slot of each view of the layout that the binding keeps; slot 0 is the root.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    public final MaterialButton restoreButton;
    public RecoverAccountViewModel viewModel;
    /**
     * Starts with all bits set, which executeBindings reads as the first pass; after that pass it
     * is 0, and setViewModel can only raise it to 1.
     */
    public long dirtyFlags = -1L;
    public final ItemClickListener callback1;

    static {
        VIEWS_WITH_IDS.put(R.id.restoreButton, 1);
    }

    public FragmentLostAccessBinding(View root) {
        // mapBindings fills a 2-slot array: slot 0 holds the root and slot 1 the view whose id
        // VIEWS_WITH_IDS maps to 1.
        this(root, mapBindings(null, root, 2, null, VIEWS_WITH_IDS));
    }

    private FragmentLostAccessBinding(View root, Object[] views) {
        // The 0 is the count of observed local fields, so no field change can dirty this binding.
        super(null, root, 0);
        this.restoreButton = (MaterialButton) views[1];
        ((View) views[0]).setTag(null);
        setRootTag(root);
        // The 1 matches the only case handled in onAction.
        this.callback1 = new ItemClickListener(this, 1);
        requestRebind();
    }

    public final void setViewModel(RecoverAccountViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        // Tells the binding's own property listeners about id 11, as the other recovery bindings'
        // setViewModel methods do, then schedules a pass.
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
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        // This is an equality test, not a bit test, so the listener is set once. For example,
        // setViewModel before the first pass gives -1 | 1 = -1, which still attaches it;
        // setViewModel after that pass gives 1, which skips it.
        if (flags == -1L) {
            restoreButton.setOnClickListener(callback1);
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
        // Clicks that arrive before setViewModel are dropped.
        if (viewModel == null) {
            return;
        }
        switch (id) {
            case 1:
                viewModel.restoreLiveData.setValue(Boolean.TRUE);
                return;
        }
    }
}
