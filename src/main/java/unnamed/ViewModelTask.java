/*
 * Callable that runs one background request for a view model chosen by taskType. Code 0 fetches
 * the organization contact through ContactViewModel's repository. Any other code sends the form's
 * email to the recover-account key endpoint and returns the HTTP status as an Integer, or -1 on
 * failure.
 */
package unnamed;

import android.util.Log;

import cyd.boskoop.viewmodels.ContactViewModel;
import cyd.boskoop.viewmodels.RecoverAccountViewModel;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import androidx.lifecycle.ViewModel;

public final class ViewModelTask implements Callable {
   public final int taskType;
   public final ViewModel viewModel;

   public ViewModelTask(ViewModel viewModel, int viewModelCode) {
      this.taskType = viewModelCode;
      this.viewModel = viewModel;
   }

   @Override
   public Object call() {
      switch(this.taskType) {
      case 0:
         return ((ContactViewModel)this.viewModel).repository.fetchOrganizationContact();
      default:
         int responseCode;
         byte[][] body = new byte[1][];
         // This cast sits outside the try, so a non-zero taskType paired with another view model
         // throws ClassCastException from call.
         RecoverAccountViewModel model = (RecoverAccountViewModel)this.viewModel;
         model.getClass();
         try {
            AccountKey preferences = (AccountKey)model.preferences.get();
            KeyData key = (KeyData)model.formLiveData.getValue();
            // The one-slot array hands the email to requestJson as UTF-8 bytes.
            body[0] = key.email.getBytes(StandardCharsets.UTF_8);
            CertificateApiClient golden = (CertificateApiClient) preferences;
            // baseUrl and "key/" are joined with no separator, so baseUrl must end with '/'.
            responseCode = ((HttpHelper)golden.connector).requestJson("GET", golden.baseUrl+"key/", body).getResponseCode();
         } catch (Exception e) {

            Log.e("cyd.boskoop.viewmodels.RecoverAccountViewModel",
                    "Error while trying to recover account on golden",
                    e);
            // Any failure inside the try, such as an empty form value, a cast mismatch or a
            // network error, is logged and reported as -1 rather than thrown.
            responseCode = -1;
         }

         return Integer.valueOf(responseCode);
      }
   }
}
