/*
 * Binds the screen where the user chooses whether to store a backup. The store button posts TRUE
 * on the RegisterViewModel's navigationEvents, and the other button posts TRUE on toastEvents. The
 * first executeBindings pass attaches callbacks 1 and 2 to those buttons, and the link view gets
 * no listener. No fields are observed and there is no setter, so the view model must be assigned
 * from outside, and clicks before that are ignored.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.lockystar.ariane.R;

import cyd.boskoop.viewmodels.RegisterViewModel;

/**
 * Binding of fragment_register_save_choice: keep an access on the account server or not.
 */
public class FragmentRegisterSaveChoiceBinding extends ViewDataBinding implements ContactActions {
    /**
     * Slot of each view of the layout that the binding keeps; slot 0 is the root.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    public final TextView linkView;
    public final MaterialButton storeButton;
    public final MaterialButton dontStoreButton;
    public RegisterViewModel viewModel;
    /**
     * -1 marks the first pass; executeBindings resets it to 0, and it stays there.
     */
    public long dirtyFlags = -1L;
    public final ItemClickListener callback1;
    public final ItemClickListener callback2;

    static {
        VIEWS_WITH_IDS.put(R.id.linkView, 1);
        VIEWS_WITH_IDS.put(R.id.storeButton, 2);
        VIEWS_WITH_IDS.put(R.id.dontStoreButton, 3);
    }

    public FragmentRegisterSaveChoiceBinding(View root) {
        // The array has 4 slots: the root and the three ids mapped above.
        this(root, mapBindings(null, root, 4, null, VIEWS_WITH_IDS));
    }

    private FragmentRegisterSaveChoiceBinding(View root, Object[] views) {
        super(null, root, 0);
        this.linkView = (TextView) views[1];
        this.storeButton = (MaterialButton) views[2];
        this.dontStoreButton = (MaterialButton) views[3];
        ((View) views[0]).setTag(null);
        setRootTag(root);
        // Ids 1 and 2 match the two cases in onAction.
        this.callback1 = new ItemClickListener(this, 1);
        this.callback2 = new ItemClickListener(this, 2);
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
        // Both listeners are attached only on the first pass.
        if (flags == -1L) {
            storeButton.setOnClickListener(callback1);
            dontStoreButton.setOnClickListener(callback2);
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
        // Nothing is observed, so this always reports no change.
        return false;
    }

    @Override
    public final void onAction(int id) {
        // Clicks before the view model is assigned are dropped.
        if (viewModel == null) {
            return;
        }
        switch (id) {
            case 1:
                // This only posts TRUE; the resulting navigation is left to observers of
                // navigationEvents.
                viewModel.navigationEvents.setValue(Boolean.TRUE);
                return;
            case 2:
                // The don't-store choice raises toastEvents here, not dontStoreEvents.
                viewModel.toastEvents.setValue(Boolean.TRUE);
                return;
        }
    }
}
