/*
 * Binds a credentials form to its view model. Two observed LiveData values fill the client id
 * field (emailInput) and the secret field, and two click listeners route cancel and save back
 * through onAction. Changes are recorded as bits in dirtyFlags under the instance lock, and
 * executeBindings later rereads only the values whose bits are set. Save writes both strings into
 * the settings store and then raises statusState.
 */
package unnamed;

import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.lockystar.ariane.R;

import cyd.boskoop.exception.NotUpdatedSecureSettingsException;
import cyd.boskoop.models.AppConstants;
import cyd.boskoop.viewmodels.GoogleCredsViewModel;

import java.util.Arrays;
import java.util.Map;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class GoogleCredsBinding extends ViewDataBinding implements ContactActions {
   /**
    * Maps the credsForm view id to slot 5 of the array that mapBindings returns; slots 0 to 4 hold
    * the other views the constructor casts.
    */
   public static final SparseIntArray VIEW_IDS = new SparseIntArray();
   public final TextInputEditText emailInput;
   public final InputWatcher emailWatcher;
   public final TextInputEditText secretInput;
   public final InputWatcher secretWatcher;
   public final TextView statusText;
   public final MaterialButton saveButton;
   public long dirtyFlags;
   public GoogleCredsViewModel viewModel;
   public final ItemClickListener cancelClickListener;
   public final ItemClickListener saveClickListener;

   static {
      VIEW_IDS.put(R.id.credsForm, 5);
   }

   public GoogleCredsBinding(View root) {
      // The 2 is the count of observed fields: local id 0 for the secret LiveData and local id 1
      // for the client id, as used by onFieldChange and executeBindings.
      super(null, root, 2);
      Object[] bindings = mapBindings(null, root, 6, null, VIEW_IDS);
      LinearLayout credsForm = (LinearLayout) bindings[5];
      TextInputEditText clientIdInput = (TextInputEditText) bindings[1];
      TextInputEditText clientSecretInput = (TextInputEditText) bindings[2];
      TextView cancelText = (TextView) bindings[4];
      MaterialButton button = (MaterialButton) bindings[3];
      this.emailInput = clientIdInput;
      this.secretInput = clientSecretInput;
      this.statusText = cancelText;
      this.saveButton = button;
      this.emailWatcher = new InputWatcher(this, 0);
      this.secretWatcher = new InputWatcher(this, 1);
      this.dirtyFlags = -1L;
      this.emailInput.setTag(null);
      this.secretInput.setTag(null);
      LinearLayout rootLayout = (LinearLayout) bindings[0];
      rootLayout.setTag(null);
      this.statusText.setTag(null);
      this.saveButton.setTag(null);
      this.setRootTag(root);
      // Cancel uses id 2 and save uses id 1, the two values onAction branches on.
      this.cancelClickListener = new ItemClickListener(this, 2);
      this.saveClickListener = new ItemClickListener(this, 1);
      synchronized (this) {
         // The -1 above is replaced by 8 here. Bit 8 lies inside masks 13, 14 and 15, so the first
         // pass reads both values and also attaches the watchers and click listeners.
         this.dirtyFlags = 8L;
      }

      this.requestRebind();
   }

   @Override
   public final void executeBindings() {
      long flags;
      // Flags are taken and cleared under the lock, so a change that arrives during binding sets a
      // fresh bit for the next pass instead of being lost.
      synchronized (this) {
         flags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      GoogleCredsViewModel model = this.viewModel;
      String clientId = null;
      String clientSecret;
      // Mask 13 is bits 8, 4 and 1 (secret), and mask 14 is bits 8, 4 and 2 (client id). Example:
      // a secret change sets bit 1, so flags of 1 reread the secret and leave emailInput
      // untouched.
      if ((flags & 15L) != 0L) {
         if ((flags & 13L) != 0L) {
            LiveData secretState;
            if (model != null) {
               secretState = model.clientSecretState;
            } else {
               secretState = null;
            }

            // Ties local field 0 to this LiveData so that its later changes come back through
            // onFieldChange.
            updateLiveDataRegistration(0, secretState);
            if (secretState != null) {
               clientSecret = (String) secretState.getValue();
            } else {
               clientSecret = null;
            }
         } else {
            clientSecret = null;
         }

         if ((flags & 14L) != 0L) {
            LiveData idState;
            if (model != null) {
               idState = model.clientIdState;
            } else {
               idState = null;
            }

            updateLiveDataRegistration(1, idState);
            if (idState != null) {
               clientId = (String) idState.getValue();
            }
         }
      } else {
         clientSecret = null;
      }

      if ((flags & 14L) != 0L) {
         TextViewBindingAdapter.setText(this.emailInput, clientId);
      }

      // Listeners are only bound on the first pass.
      if ((flags & 8L) != 0L) {
         TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, this.emailWatcher);
         TextViewBindingAdapter.setTextWatcher(this.secretInput, null, null, null, this.secretWatcher);
         this.statusText.setOnClickListener(this.cancelClickListener);
         this.saveButton.setOnClickListener(this.saveClickListener);
      }

      if ((flags & 13L) != 0L) {
         TextViewBindingAdapter.setText(this.secretInput, clientSecret);
      }

   }

   @Override
   public final boolean hasPendingBindings() {
      // True while any dirty bit is waiting for executeBindings.
      synchronized (this) {
         if (this.dirtyFlags != 0L) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final void onAction(int sourceId) {
      // Id 2 (cancel) clears both values, id 1 (save) persists them, and other ids are ignored;
      // without a view model nothing happens.
      if (sourceId != 1) {
         if (sourceId == 2) {
            GoogleCredsViewModel model = this.viewModel;
            if (model != null) {
               model.clientSecretState.setValue(null);
               model.clientIdState.setValue(null);
            }
         }
      } else {
         GoogleCredsViewModel model = this.viewModel;
         if (model != null) {
            SettingsProvider store = model.settingsStore;
            Log.i("cyd.boskoop.viewmodels.GoogleCredsViewModel", "validating google creds");

            try {
               // Each key is written only when AppConstants.customKeyNames lists it, and the whole
               // settings map is read, changed and stored back.
               String clientId = (String) model.clientIdState.getValue();
               SettingsManager idManager = (SettingsManager) store;
               Map idSettings = idManager.getSettings();
               if (Arrays.asList(AppConstants.customKeyNames).contains("CustomGoogleClientId")) {
                  idSettings.put("CustomGoogleClientId", clientId);
                  idManager.storeSettings(idSettings);
               }
            } catch (Exception e) {
               // On failure, the exception goes to ThrowHelper2.throwRuntimeCause and statusState
               // is not set; a failed client id write also skips the secret write.
               Log.e("cyd.boskoop.viewmodels.GoogleCredsViewModel", "Critical: was not able to update datas");
               ThrowHelper2.throwRuntimeCause(e);
               return;
            }

            try {
               String clientSecret = (String) model.clientSecretState.getValue();
               SettingsManager secretManager = (SettingsManager) store;
               Map secretSettings = secretManager.getSettings();
               if (Arrays.asList(AppConstants.customKeyNames).contains("CustomGoogleClientSecret")) {
                  secretSettings.put("CustomGoogleClientSecret", clientSecret);
                  secretManager.storeSettings(secretSettings);
               }
            } catch (Exception e) {
               Log.e("cyd.boskoop.viewmodels.GoogleCredsViewModel", "Critical: was not able to update datas");
               ThrowHelper2.throwRuntimeCause(e);
               return;
            }

            // Reached only after both writes have finished without an exception.
            model.statusState.setValue(Boolean.TRUE);
         }
      }

   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object observed, int fieldId) {
      // Local field 0 is the secret LiveData and sets bit 1; field 1 is the client id and sets bit
      // 2. Only fieldId 0 is handled, and returning true makes the binding request a rebind.
      if (localFieldId != 0) {
         if (localFieldId == 1) {
            MutableLiveData clientIdData = (MutableLiveData) observed;
            if (fieldId == 0) {
               synchronized (this) {
                  this.dirtyFlags |= 2L;
               }

               return true;
            }
         }
      } else {
         MutableLiveData clientSecretData = (MutableLiveData) observed;
         if (fieldId == 0) {
            synchronized (this) {
               this.dirtyFlags |= 1L;
            }

            return true;
         }
      }

      return false;
   }
}
