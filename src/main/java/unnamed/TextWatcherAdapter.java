package unnamed;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cyd.boskoop.viewmodels.ChangePasswordViewModel;

/**
 * The way back of ChangePasswordBinding's two-way text bindings. Kind 0 writes the confirmation
 * field (binding.currentPasswordInput) to confirmPassword, kind 1 the current password field
 * (binding.newPasswordInput) to oldPassword, and any other kind the new password field
 * (binding.confirmPasswordInput) to newPassword. Nothing is written without a view model.
 */
public final class TextWatcherAdapter implements InverseBindingListener {
    public final ChangePasswordBinding binding;
    public final int kind;

    public TextWatcherAdapter(ChangePasswordBinding binding, int kind) {
        this.binding = binding;
        this.kind = kind;
    }

    @Override
    public final void onChange() {
        ChangePasswordViewModel viewModel = binding.viewModel;
        if (viewModel == null) {
            return;
        }
        switch (kind) {
            case 0:
                viewModel.confirmPassword.setValue(TextViewBindingAdapter.getTextString(binding.currentPasswordInput));
                return;
            case 1:
                viewModel.oldPassword.setValue(TextViewBindingAdapter.getTextString(binding.newPasswordInput));
                return;
            default:
                viewModel.newPassword.setValue(TextViewBindingAdapter.getTextString(binding.confirmPasswordInput));
        }
    }
}
