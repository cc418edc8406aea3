package unnamed;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cyd.boskoop.viewmodels.GoogleCredsViewModel;

/**
 * The way back of GoogleCredsBinding's two-way text bindings: kind 0 writes the client id field to
 * clientIdState, any other kind the client secret field to clientSecretState. Nothing is written
 * without a view model.
 */
public final class InputWatcher implements InverseBindingListener {
    public final GoogleCredsBinding binding;
    public final int kind;

    public InputWatcher(GoogleCredsBinding binding, int kind) {
        this.binding = binding;
        this.kind = kind;
    }

    @Override
    public final void onChange() {
        GoogleCredsViewModel viewModel = binding.viewModel;
        if (viewModel == null) {
            return;
        }
        if (kind == 0) {
            viewModel.clientIdState.setValue(TextViewBindingAdapter.getTextString(binding.emailInput));
        } else {
            viewModel.clientSecretState.setValue(TextViewBindingAdapter.getTextString(binding.secretInput));
        }
    }
}
