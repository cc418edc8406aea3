/*
 * Validates an EditContactFragment's fields as the user types. After each change the fragment's
 * EditContactViewModel validates one input, given the fragment's context, a ContactFieldValidator
 * and the error string to show. Only afterTextChanged does work; the other TextWatcher callbacks
 * and the four private helpers have empty bodies.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputEditText;
import com.lockystar.ariane.R;

import cyd.boskoop.fragments.EditContactFragment;
import cyd.boskoop.viewmodels.EditContactViewModel;

// Mode 0 validates the name field, any other mode the phone number field.
public final class FieldValidationWatcher implements TextWatcher
{
    public final int mode;
    public final EditContactFragment fragment;

    public FieldValidationWatcher(final EditContactFragment editContactFragment, final int mode) {
        this.mode = mode;
        this.fragment = editContactFragment;
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        // View model, binding and context are read from the fragment on every change, so the
        // binding must be set whenever text can change, or binding.nameInput throws.
        switch (this.mode) {
            case 0: {
                final EditContactViewModel viewModel = this.fragment.viewModel;
                final TextInputEditText nameInput = this.fragment.binding.nameInput;
                final Context context = this.fragment.getContext();
                // Name field: validator kind 1 with R.string.newNameError. The cast throws
                // ClassCastException if the fragment's context is not a ContextWrapper.
                viewModel.validateField(nameInput, (ContextWrapper) context, new ContactFieldValidator(1, viewModel), R.string.newNameError);
                return;
            }
            default: {
                final EditContactViewModel viewModel2 = this.fragment.viewModel;
                final TextInputEditText phoneInput = this.fragment.binding.phoneInput;
                final Context context2 = this.fragment.getContext();
                // Phone field: same call shape, but validator kind 0 and
                // R.string.errorNumberPhone.
                viewModel2.validateField(phoneInput, (ContextWrapper) context2, new ContactFieldValidator(0, viewModel2), R.string.errorNumberPhone);
                return;
            }
        }
    }

    private void ignoreBeforeNameChange(final int n, final int n2, final int n3, final CharSequence charSequence) {
    }

    private void ignoreNameChange(final int n, final int n2, final int n3, final CharSequence charSequence) {
    }

    private void ignoreBeforePhoneChange(final int n, final int n2, final int n3, final CharSequence charSequence) {
    }

    private void ignorePhoneChange(final int n, final int n2, final int n3, final CharSequence charSequence) {
    }

    /**
     * Nothing runs before or during an edit; validation waits for afterTextChanged so it sees the
     * finished text.
     */
    @Override
    public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }

    @Override
    public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }
}
