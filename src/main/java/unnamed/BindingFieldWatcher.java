package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import cyd.boskoop.fragments.register.RegisterFragment;

/**
 * Watches the password (kind 0) and its confirmation (kind 1) of the register form: after each
 * edit both fields are checked again and the form revalidated.
 */
public final class BindingFieldWatcher implements TextWatcher {
    public final RegisterFragment fragment;
    public final FragmentRegisterBinding binding;
    public final int kind;

    public BindingFieldWatcher(RegisterFragment fragment, FragmentRegisterBinding binding, int kind) {
        this.fragment = fragment;
        this.binding = binding;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        RegisterFragment.validatePasswordFields(fragment, binding.confirmPasswordLayout, binding.passwordLayout);
    }
}
