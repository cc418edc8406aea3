/*
 * Text watcher that re-checks one register field each time its text changes. It reads the field's
 * value from the view model's form rather than from the edited text. When the check fails it sets
 * an error on that input. It then always asks the view model to revalidate the whole form, so the
 * overall form state follows every edit.
 */
package cyd.boskoop.fragments.register;

import android.text.Editable;
import android.text.TextWatcher;

import com.lockystar.ariane.R;

import cyd.boskoop.service.UserAssertService;

public final class FieldValidationWatcher implements TextWatcher {

    /**
     * Selects the field to check: 0 is the username, 1 the email, and any other value the phone
     * number.
     */
    public final int fieldIndex;

    public final RegisterFragment fragment;

    public FieldValidationWatcher(RegisterFragment fragment,int fieldIndex) {
        this.fieldIndex = fieldIndex;
        this.fragment = fragment;
    }
    private void unusedHookOne(int s,int st,int co,CharSequence s2){}
    private void unusedHookTwo(int s,int st,int co,CharSequence s2){}
    private void unusedHookThree(int s,int st,int co,CharSequence s2){}
    private void unusedHookFour(int s,int st,int co,CharSequence s2){}
    private void unusedHookFive(int s,int st,int co,CharSequence s2){}
    private void unusedHookSix(int s,int st,int co,CharSequence s2){}




    /**
     * Only afterTextChanged does any work, so a check runs once per edit, after the text has
     * settled.
     */
    @Override
        public final void onTextChanged( final CharSequence s, final int st, final int co, final int after) {
        }
        @Override
        public final void beforeTextChanged( final CharSequence s, final int st, final int co, final int after) {
        }
        @Override
        public final void afterTextChanged( final Editable text ) {
          switch (this.fieldIndex) {
            case 0 -> {
              // The value comes from formLiveData, not from the Editable, so the check relies on
              // the binding having already copied the new text into the form.
              if (!((UserAssertService) fragment._assertService).isNotBlank(fragment.viewModel.formLiveData.getValue().username)) {
                  fragment.nameInput.setError(fragment.getString(R.string.error_username));
              }
                // This runs whether or not the check passed. A field that becomes valid still
                // makes the view model recompute the form's state, even though the error set
                // earlier is not cleared here.
                fragment.viewModel.validateFields();
            }
            case 1 -> {
              if (!((UserAssertService) fragment._assertService).matchesPattern(fragment.viewModel.formLiveData.getValue().email)) {
                fragment.emailInput.setError(fragment.getString(R.string.error_email));
              }
                fragment.viewModel.validateFields();
            }
            default -> {
              // The phone check also receives the view model's loadingLiveData, which the assert
              // service gets as well as the number itself.
              boolean isValidPhone = ((UserAssertService) fragment._assertService).validateAndNormalizePhone(
                        fragment.viewModel.loadingLiveData,
                        fragment.viewModel.formLiveData.getValue().phoneNumber);
                if (!isValidPhone) {
                 fragment.phoneInput.setError(fragment.getString(R.string.errorNumberPhone));
                }
                fragment.viewModel.validateFields();
            }
          }
        }
}
