/*
 * Validates the email on the account-recovery email screen after each edit. It first sets or
 * clears an error on the email input layout, then publishes the same pattern check as a State to
 * the view model's validity LiveData. Both checks read the email from the form LiveData, not from
 * the edited text.
 */
package cyd.boskoop.fragments.recoverAccount;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import com.lockystar.ariane.R;

import cyd.boskoop.service.UserAssertService;
import cyd.boskoop.viewmodels.RecoverAccountViewModel;

import java.util.Objects;

import unnamed.KeyData;
import unnamed.State;
import unnamed.UserAssertHolder;

public final class EmailTextWatcher implements TextWatcher {
   /**
    * The fragment supplies the assert service, view model and binding on every call, so they must
    * be set before the first text change.
    */
   public final RecoverAccountEmailFragment fragment;

   public EmailTextWatcher(RecoverAccountEmailFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void afterTextChanged(Editable editable) {
      RecoverAccountEmailFragment fragment = this.fragment;
      UserAssertHolder assertService = fragment._assertService;
      KeyData form = (KeyData)fragment.viewModel.formLiveData.getValue();
      String email = form.email;
      if (!((UserAssertService)assertService).matchesPattern(email)) {
         fragment.binding.emailLayout.setError(fragment.getString(R.string.error_email));
      } else {
         fragment.binding.emailLayout.setError(null);
      }

      RecoverAccountViewModel viewModel = fragment.viewModel;

      try {
         UserAssertHolder validator = viewModel.userAssertService;
         form = (KeyData)viewModel.formLiveData.getValue();
         email = form.email;
         // A null email throws here, so the catch logs it and validLiveData keeps its previous
         // value.
         Objects.requireNonNull(email);
         boolean valid = ((UserAssertService)validator).matchesPattern(email);
         viewModel.validLiveData.setValue(new State(valid));
      } catch (Exception e) {
         Log.w("cyd.boskoop.viewmodels.RecoverAccountViewModel", "Error validating fields value", e);
      }

   }

   @Override
   public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
   }

   @Override
   public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
   }
}
