/*
 * Binds a share-with-recipients screen to its view model. One observed LiveData holding the file
 * sets the title, and three click listeners feed onAction. onAction either raises view model
 * LiveData signals or starts the mass share service for the file. Dirty bits in dirtyFlags,
 * guarded by the instance lock, decide what executeBindings rereads: bit 1 for the file LiveData
 * and bit 4 for the first pass.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.lockystar.ariane.R;

import cyd.boskoop.auth.LockystarRequestAuthenticator;
import cyd.boskoop.models.MassAction;
import cyd.boskoop.models.UserProfile;
import cyd.boskoop.service.MassEncryptionService;
import cyd.boskoop.viewmodels.RecipientViewModel;

import digit.apimanagement.DriveFileEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class RecipientListBinding extends ViewDataBinding implements ContactActions {
   public static final SparseIntArray VIEW_IDS = new SparseIntArray();
   public final LinearLayout rootLayout;
   public final MaterialButton shareButton;
   public final RecyclerView recipientList;
   /**
    * Same views as recipientList and shareButton, under the names RecipientFragment reads.
    */
   public final RecyclerView recyclerView;
   public final MaterialButton validRecipient;
   public final ImageView iconView;
   public final TextView titleText;
   public long dirtyFlags;
   public RecipientViewModel viewModel;
   public final ItemClickListener iconClickListener;
   public final ItemClickListener rootClickListener;
   public final ItemClickListener shareClickListener;

   static {
      // Maps four view ids to slots 5 to 8 of the mapBindings array; slots 0 to 4 hold the other
      // views the constructor casts.
      VIEW_IDS.put(R.id.loading_overlay, 5);
      VIEW_IDS.put(R.id.toto, 6);
      VIEW_IDS.put(R.id.userAccess, 7);
      VIEW_IDS.put(R.id.list_recipient, 8);
   }

   public RecipientListBinding(View root) {
      // One observed field, local id 0, which is the file LiveData.
      super(null, root, 1);
      Object[] bindings = mapBindings(null, root, 9, null, VIEW_IDS);
      LinearLayout layout = (LinearLayout) bindings[3];
      MaterialButton button = (MaterialButton) bindings[4];
      RecyclerView list = (RecyclerView) bindings[8];
      View overlay = (View) bindings[5];
      // Slot 5 may be null, so it is cast only when present.
      if (overlay != null) {
         ConstraintLayout loadingOverlay = (ConstraintLayout) overlay;
      }

      ImageView icon = (ImageView) bindings[2];
      TextView title = (TextView) bindings[1];
      FrameLayout container = (FrameLayout) bindings[6];
      TextView userAccessText = (TextView) bindings[7];
      this.rootLayout = layout;
      this.shareButton = button;
      this.recipientList = list;
      this.recyclerView = list;
      this.validRecipient = button;
      this.iconView = icon;
      this.titleText = title;
      this.dirtyFlags = -1L;
      this.rootLayout.setTag(null);
      this.shareButton.setTag(null);
      CoordinatorLayout coordinator = (CoordinatorLayout) bindings[0];
      coordinator.setTag(null);
      this.iconView.setTag(null);
      this.titleText.setTag(null);
      this.setRootTag(root);
      // Ids 1, 2 and 3 are the values onAction branches on: the icon, the root layout and the
      // share button.
      this.iconClickListener = new ItemClickListener(this, 1);
      this.rootClickListener = new ItemClickListener(this, 2);
      this.shareClickListener = new ItemClickListener(this, 3);
      synchronized (this) {
         this.dirtyFlags = 4L;
      }

      this.requestRebind();
   }

   @Override
   public final void executeBindings() {
      long flags;
      // Taking and clearing the flags under the lock means a change during binding leaves a bit
      // for the next pass.
      synchronized (this) {
         flags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      RecipientViewModel model = this.viewModel;
      String title = null;
      // Mask 7 covers bits 1, 2 and 4, so the title is rebuilt on the first pass and whenever the
      // file changes.
      long fileFlags = flags & 7L;
      if (fileFlags != 0L) {
         LiveData fileState;
         if (model != null) {
            fileState = model.loadingLiveData;
         } else {
            fileState = null;
         }

         updateLiveDataRegistration(0, fileState);
         DriveFileEntity file;
         if (fileState != null) {
            file = (DriveFileEntity) fileState.getValue();
         } else {
            file = null;
         }

         if (file != null) {
            title = file.getName();
         }

         // Example: a file named report.pdf gives the Share string, a space and report.pdf. With
         // no file or no name, the title ends in a single space.
         title = this.titleText.getResources().getString(R.string.Share) + " " + (title != null ? title : "");
      }

      // Listeners are only bound on the first pass.
      if ((flags & 4L) != 0L) {
         this.rootLayout.setOnClickListener(this.rootClickListener);
         this.shareButton.setOnClickListener(this.shareClickListener);
         this.iconView.setOnClickListener(this.iconClickListener);
      }

      if (fileFlags != 0L) {
         TextViewBindingAdapter.setText(this.titleText, title);
      }

   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         if (this.dirtyFlags != 0L) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final void onAction(int sourceId) {
      // Ids 1 and 2 only raise signals and id 3 shares; without a view model nothing happens.
      if (sourceId != 1) {
         if (sourceId != 2) {
            if (sourceId == 3) {
               RecipientViewModel model = this.viewModel;
               if (model != null) {
                  MutableLiveData success = model.successLiveData;
                  Context context = model.context;
                  LiveData contacts = model.contactListLiveData;
                  // The contact LiveData itself must exist; only its value may still be null.
                  List contactList = (List) contacts.getValue();
                  // Not loaded yet: an empty list would revoke every share.
                  if (contactList == null) {
                     return;
                  }
                  boolean missingCertificate = false;
                  // Sharing with recipients requires the user to own a certificate.
                  if (contactList != null && !ViewDragCallback.filterNonNull(contactList).isEmpty()) {
                     // The profile is reached through the settings provider's authenticator and
                     // its user manager, and a null profile counts as having no certificate.
                     UserProfile profile = ((LockystarRequestAuthenticator) ((CertificateApiClient) model.settings.get()).authenticator).userManager.getUserProfil();
                     missingCertificate = profile == null || !profile.hasCertificate();
                  }

                  if (missingCertificate) {
                     // eventChannel reports the missing certificate, and no service is started.
                     model.eventChannel.setValue(Boolean.TRUE);
                     return;
                  }

                  Log.i("cyd.boskoop.viewmodels.RecipientViewModel", "Ignition of mass operation service");
                  Intent intent = new Intent(context, MassEncryptionService.class);
                  Bundle bundle = new Bundle();
                  // The service receives a one-file list, the account id from the session token,
                  // the SHARE action, and new ArrayList copies of the original permissions and the
                  // filtered contacts. The bundle therefore keeps those lists as they are at this
                  // moment.
                  bundle.putSerializable("DRIVE_FILE_MASSIVE_TREATMENT_LIST", (Serializable) Arrays.asList(new DriveFileEntity[]{model.driveFile}));
                  bundle.putSerializable("DriveAccountId", ((TokenAuthenticator) model.session).token.getAccount_id());
                  bundle.putSerializable("MASS_ACTION", MassAction.SHARE);
                  bundle.putSerializable("ORIGNAL_CONTACTS", new ArrayList<>(model.permissions));
                  bundle.putSerializable("FILTERED_CONTACTS", new ArrayList<>((Collection) contactList));
                  intent.putExtra("DRIVE_FILE_LIST_BUNDLE", bundle);
                  // startForegroundService exists only from API 26, so older versions use
                  // startService; both calls go through the application context.
                  if (Build.VERSION.SDK_INT >= 26) {
                     CompatUtils.startForegroundServiceCompat(context.getApplicationContext(), intent);
                  } else {
                     context.getApplicationContext().startService(intent);
                  }

                  // These are the same signals as the icon click: permissionsLiveData true and
                  // successLiveData false.
                  model.permissionsLiveData.setValue(Boolean.TRUE);
                  Boolean hidden = Boolean.FALSE;
                  success.setValue(hidden);
                  success.setValue(hidden);
               }
            }
         } else {
            RecipientViewModel model = this.viewModel;
            if (model != null) {
               model.layoutClickLiveData.setValue(Boolean.TRUE);
            }
         }
      } else {
         RecipientViewModel model = this.viewModel;
         if (model != null) {
            model.permissionsLiveData.setValue(Boolean.TRUE);
            model.successLiveData.setValue(Boolean.FALSE);
         }
      }

   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object observed, int fieldId) {
      // Only local field 0, the file, is observed. Its whole-value change (fieldId 0) sets bit 1,
      // and returning true requests a rebind.
      if (localFieldId == 0) {
         MutableLiveData fileData = (MutableLiveData) observed;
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
