/*
 * Keeps the code TextView in step with the view model's validation-code LiveData. The constructor
 * marks the view model dirty and requests a rebind. Then executeBindings registers the LiveData
 * under local id 0 and copies its value into the view. When that LiveData changes, onFieldChange
 * sets bit 1 so that the next pass reads it again.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import cyd.boskoop.viewmodels.BridgeClientViewModel;

/**
 * Binding of fragment_bridge_client_confirm_number: shows the confirmation code this device made,
 * for the user to enter on the device that sends the profile.
 */
public class FragmentBridgeClientConfirmNumberBinding extends ViewDataBinding {
    public static final SparseIntArray VIEWS_WITH_IDS = null;
    public final TextView codeView;
    public BridgeClientViewModel viewModel;
    /**
     * Bit 1 means the validation code changed, bit 2 the view model.
     */
    public long dirtyFlags;

    public FragmentBridgeClientConfirmNumberBinding(View root) {
        // One observable slot, used by the validation-code LiveData.
        super(null, root, 1);
        Object[] bindings = mapBindings(null, root, 2, null, VIEWS_WITH_IDS);
        this.codeView = (TextView) bindings[1];
        ((LinearLayout) bindings[0]).setTag(null);
        this.codeView.setTag(null);
        setRootTag(root);
        synchronized (this) {
            // Bit 2 makes the first pass register the LiveData and fill in the code.
            this.dirtyFlags = 2L;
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
        // Mask 3 covers both bits, so either a new code value or a new view model reads the
        // LiveData again.
        if ((flags & 3L) != 0L) {
            BridgeClientViewModel model = this.viewModel;
            // With no view model nothing is registered and the shown code is cleared.
            LiveData code = model != null ? model.getValidationCode() : null;
            // Local id 0 is the validation code, matching bit 1 in onFieldChange.
            updateLiveDataRegistration(0, code);
            TextViewBindingAdapter.setText(this.codeView, code != null ? (String) code.getValue() : null);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }
}
