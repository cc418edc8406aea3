package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.lockystar.ariane.R;

import cyd.boskoop.viewmodels.BridgeServerViewModel;

/**
 * Binding of fragment_bridge_server_validation_code: the code the receiving device shows, typed by
 * the user, and the button that sends the profile when it is the code that came with the AES key.
 */
public class BridgeServerBinding extends ViewDataBinding implements ContactActions {
    public static final SparseIntArray VIEWS_WITH_IDS = null;
    public final EditText codeInput;
    public final MaterialButton confirmButton;
    public final ItemClickListener confirmClickListener;
    public BridgeServerViewModel viewModel;
    /**
     * Bit 2 means the view model changed, bit 4 the first pass.
     */
    public long dirtyFlags;

    public BridgeServerBinding(View root) {
        super(null, root, 0);
        Object[] bindings = mapBindings(null, root, 3, null, VIEWS_WITH_IDS);
        this.codeInput = (EditText) bindings[1];
        this.confirmButton = (MaterialButton) bindings[2];
        ((LinearLayout) bindings[0]).setTag(null);
        this.codeInput.setTag(null);
        this.confirmButton.setTag(null);
        setRootTag(root);
        this.confirmClickListener = new ItemClickListener(this, 1);
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        if ((flags & 4L) != 0L) {
            this.confirmButton.setOnClickListener(this.confirmClickListener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    /**
     * Id 1, the confirm button: the profile is sent only when the typed code is the one decrypted
     * from the receiving device's message; any other code is refused on the field.
     */
    @Override
    public final void onAction(int id) {
        BridgeServerViewModel model = this.viewModel;
        if (id != 1 || model == null) {
            return;
        }
        String code = (String) model.getValidationCode().getValue();
        if (code != null && code.equals(TextViewBindingAdapter.getTextString(this.codeInput))) {
            model.confirmCode();
        } else {
            this.codeInput.setError(getRoot().getContext().getString(R.string.bridge_wrong_code));
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
