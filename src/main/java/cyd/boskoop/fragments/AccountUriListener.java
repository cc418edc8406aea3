/*
 * Reacts to a picked Uri by importing an account file through the fragment's AccountManager and
 * routing the decoded user onward. If the import reports no password, the user goes to the
 * password-recovery screen; otherwise the fragment's password dialog opens. A null Uri, or an
 * import that yields no user, does nothing.
 */
package cyd.boskoop.fragments;

import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Bundle;

import androidx.navigation.fragment.NavHostFragment;

import com.lockystar.ariane.R;

import cyd.boskoop.managers.AccountManager;
import cyd.boskoop.models.EncryptUser;

import unnamed.ImportResult;
import androidx.lifecycle.Observer;

public final class AccountUriListener implements Observer {
    
    public final AlreadyAccountFragment fragment;
    
    public AccountUriListener(AlreadyAccountFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onChanged(Object value) {
        Uri uri = (Uri) value;
        if (uri != null) {
            AccountManager accountManager = this.fragment.accountManager;
            ContextWrapper context = (ContextWrapper) this.fragment.getContext();
            ImportResult result = accountManager.readAccountFile(context, uri);
            EncryptUser usr = (EncryptUser) result.user;
            if (usr != null) {
                boolean rc = result.withoutPassword;
                if (rc) {
                    Bundle pswdBundle = new Bundle();
                    // The user is passed to the next screen serialized in the bundle under the key
                    // encryptUser, so the receiving screen must read that same key.
                    pswdBundle.putSerializable("encryptUser", usr);
                    NavHostFragment.findNavController(this.fragment).navigate(R.id.action_alreadyAccountFragment_to_recoverAccountPasswordFragment, pswdBundle, null);
                    return;
                }
                this.fragment.showPasswordDialog(usr);
            }
        }
    }
}
