package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;

import cyd.boskoop.viewmodels.BridgeClientViewModel;

/**
 * Binding of fragment_bridge_client_profile_password: the password of the received profile, two-way
 * to the view model's profile password, and the button that imports the profile with it.
 */
public class FragmentBridgeClientProfilePasswordBinding extends ViewDataBinding implements ContactActions {
    public static final SparseIntArray VIEWS_WITH_IDS = null;
    public final EditText passwordField;
    public final MaterialButton importButton;
    public final BridgeFieldWatcher passwordWatcher;
    public final ItemClickListener importClickListener;
    public BridgeClientViewModel viewModel;
    /**
     * Bit 1 means the view model changed, bit 2 the first pass.
     */
    public long dirtyFlags;

    public FragmentBridgeClientProfilePasswordBinding(View root) {
        super(null, root, 0);
        Object[] bindings = mapBindings(null, root, 3, null, VIEWS_WITH_IDS);
        this.passwordField = (EditText) bindings[1];
        this.importButton = (MaterialButton) bindings[2];
        ((LinearLayout) bindings[0]).setTag(null);
        this.passwordField.setTag(null);
        this.importButton.setTag(null);
        setRootTag(root);
        this.passwordWatcher = new BridgeFieldWatcher(this, 1);
        this.importClickListener = new ItemClickListener(this, 1);
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    /**
     * Listeners are bound on the first pass only.
     */
    @Override
    protected final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        if ((flags & 2L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.passwordField, null, null, null, this.passwordWatcher);
            this.importButton.setOnClickListener(this.importClickListener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    /**
     * Id 1, the import button: the received profile is imported with the typed password.
     */
    @Override
    public final void onAction(int id) {
        BridgeClientViewModel model = this.viewModel;
        if (id == 1 && model != null) {
            model.importProfile();
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
