package unnamed;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * The way back of the bridge's two-way text bindings: kind 0 writes the client's e-mail field into
 * the bridge data, any other kind the profile password field into the view model. Nothing is
 * written without a view model.
 */
public final class BridgeFieldWatcher implements InverseBindingListener {
    public final Object binding;
    public final int kind;

    public BridgeFieldWatcher(Object binding, int kind) {
        this.binding = binding;
        this.kind = kind;
    }

    @Override
    public final void onChange() {
        if (kind == 0) {
            FragmentBridgeClientBinding emailBinding = (FragmentBridgeClientBinding) binding;
            if (emailBinding.viewModel != null) {
                ((BridgeData) emailBinding.viewModel.getBridgeData().getValue()).email = TextViewBindingAdapter.getTextString(emailBinding.inputEmail);
            }
        } else {
            FragmentBridgeClientProfilePasswordBinding passwordBinding = (FragmentBridgeClientProfilePasswordBinding) binding;
            if (passwordBinding.viewModel != null) {
                passwordBinding.viewModel.setProfilePassword(TextViewBindingAdapter.getTextString(passwordBinding.passwordField));
            }
        }
    }
}
