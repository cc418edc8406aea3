package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import cyd.boskoop.fragments.recoverAccount.RecoverAccountPasswordFragment;

/**
 * Watches the new password (kind 0) and its confirmation (kind 1) of the recovery: after each
 * edit both fields are checked again and the form revalidated.
 */
public final class FieldTextWatcher implements TextWatcher {
    public final RecoverAccountPasswordFragment fragment;
    public final int kind;

    public FieldTextWatcher(RecoverAccountPasswordFragment fragment, int kind) {
        this.fragment = fragment;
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
        RecoverAccountPasswordFragment.validatePasswords(fragment, fragment.binding.passwordLayout, fragment.binding.confirmPasswordLayout);
    }
}
