/*
 * Sends a profile verification request. It reads the current user profile, hands it with this
 * service to a DispatchRunnable on a new thread, then shows a success toast with the user's email
 * and logs the send. The toast is shown without waiting for that thread.
 */
package cyd.boskoop.service;

import android.content.Context;
import android.util.Log;

import com.lockystar.ariane.R;

import cyd.boskoop.models.UserProfile;

import dagger.hilt.android.qualifiers.ApplicationContext;

import unnamed.DispatchRunnable;
import unnamed.UserManagerInterface;
import unnamed.MessageSink;

public class AccountVerificationService {

    public final Context context;
    public final UserManagerInterface profileProvider;
    public final CsrService csrService;
    public final MessageSink toastService;

    public AccountVerificationService(
            @ApplicationContext Context context,
            UserManagerInterface profileProvider,
            CsrService csrService,
            MessageSink toastService) {
        this.context = context;
        this.profileProvider = profileProvider;
        this.csrService = csrService;
        this.toastService = toastService;
    }

    public final void sendVerificationRequest() {
        UserProfile userProfil = profileProvider.getUserProfil();
        // Without a profile nothing is sent and no toast appears.
        if (userProfil == null) return;

        // Lancer la requête REST CSR
        Thread thread = new Thread(new DispatchRunnable(this, 0, userProfil));
        // Each call starts its own thread and nothing keeps a reference to it.
        thread.start();

        ((ToastService) toastService).showSuccessToast(
                context.getString(
                        R.string.AccountVerifSent2,
                        userProfil.getEmail()));

        Log.i(
                AccountVerificationService.class.getName(),
                "CSR being sent to verify profile");
    }
}
