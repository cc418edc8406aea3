package cyd.boskoop.fragments.recoverAccount;

import android.content.ContextWrapper;
import android.net.Uri;

import cyd.boskoop.managers.AccountManager;
import cyd.boskoop.models.EncryptUser;

import java.util.Objects;

import unnamed.ImportResult;
import unnamed.HybridKeyWrapper;
import androidx.lifecycle.Observer;

/**
 * Handles the picked account file URI. A result already parked in recoveryHelper is completed
 * first, without reading the URI again.
 */
public final class RecoverAccountSuccessCallback implements Observer {
   public final RecoverAccountSuccessFragment fragment;

   public RecoverAccountSuccessCallback(RecoverAccountSuccessFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Object object) {
      Uri uri = (Uri)object;
      RecoverAccountSuccessFragment fragment = this.fragment;
      ImportResult result = fragment.viewModel.recoveryHelper;
      if (result != null) {
         RecoverAccountSuccessFragment.completeRecovery(fragment, result);
      } else {
         result = fragment.accountManager.readAccountFile((ContextWrapper)fragment.getContext(), uri);
         EncryptUser user = (EncryptUser)result.user;
         // A null user ends the call with nothing parked and no busy state set.
         if (user != null) {
            AccountManager accountManager = fragment.accountManager;
            boolean profileExists = accountManager.fileManager.fileExists("userprofil.json");
            boolean sameKeyPair = false;
            // With no stored profile, sameKeyPair stays false and the result gets parked below.
            if (profileExists) {
               try {
                  String keyPairBeforeLogin = accountManager.profileKeys.getKeyPairBeforeLogin();
                  // Objects.equals also treats two null public keys as the same pair.
                  sameKeyPair = Objects.equals(HybridKeyWrapper.readPublicKeyPem(user.getUserProfil().getKeypair()), HybridKeyWrapper.readPublicKeyPem(keyPairBeforeLogin));
               } catch (Exception e) {
                  // an unreadable key pair counts as a different one
               }
            }

            // A differing key pair is not applied now. The result is parked and busy is set, so
            // the next call completes with it instead of re-reading the file: the uri is posted
            // again for that call, which runs once the busy state has blocked the screen.
            if (!sameKeyPair) {
               fragment.viewModel.isBusyLiveData.setValue(Boolean.TRUE);
               fragment.viewModel.recoveryHelper = result;
               fragment.viewModel.selectedUri.postValue(uri);
            } else {
               RecoverAccountSuccessFragment.completeRecovery(fragment, result);
            }
         }
      }

   }
}
