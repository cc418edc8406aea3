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
 * Binding of fragment_bridge_client: the e-mail of the profile to receive, two-way to the bridge
 * data's email, and the button that asks the broker for that profile's bridge (validateEmail).
 */
public class FragmentBridgeClientBinding extends ViewDataBinding implements ContactActions {
    public static final SparseIntArray VIEWS_WITH_IDS = null;
    public final EditText inputEmail;
    public final MaterialButton validateButton;
    public final BridgeFieldWatcher emailWatcher;
    public final ItemClickListener validateClickListener;
    public BridgeClientViewModel viewModel;
    /**
     * Bit 2 means the view model changed, bit 4 the first pass.
     */
    public long dirtyFlags;

    public FragmentBridgeClientBinding(View root) {
        super(null, root, 0);
        Object[] bindings = mapBindings(null, root, 3, null, VIEWS_WITH_IDS);
        this.inputEmail = (EditText) bindings[1];
        this.validateButton = (MaterialButton) bindings[2];
        ((LinearLayout) bindings[0]).setTag(null);
        this.inputEmail.setTag(null);
        this.validateButton.setTag(null);
        setRootTag(root);
        this.emailWatcher = new BridgeFieldWatcher(this, 0);
        this.validateClickListener = new ItemClickListener(this, 1);
        // The way back of the e-mail goes on now, before the fragment adds its
        // ValidationTextWatcher, so that the bridge data holds the edited e-mail when that
        // watcher validates it.
        TextViewBindingAdapter.setTextWatcher(this.inputEmail, null, null, null, this.emailWatcher);
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    /**
     * The first pass binds the button; a new view model writes its e-mail into the field.
     */
    @Override
    protected final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        BridgeClientViewModel model = this.viewModel;
        if ((flags & 4L) != 0L) {
            this.validateButton.setOnClickListener(this.validateClickListener);
        }
        if ((flags & 6L) != 0L && model != null) {
            TextViewBindingAdapter.setText(this.inputEmail, ((BridgeData) model.getBridgeData().getValue()).email);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    /**
     * Id 1, the validate button: the e-mail's bridge is asked for.
     */
    @Override
    public final void onAction(int id) {
        BridgeClientViewModel model = this.viewModel;
        if (id == 1 && model != null) {
            model.validateEmail();
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
