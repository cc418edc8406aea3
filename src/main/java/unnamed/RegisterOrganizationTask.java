package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cyd.boskoop.ActivityNavigator;
import cyd.boskoop.managers.OrganizationManager;

import java.security.KeyPair;

/**
 * Joins the organization of a REGISTER link: sends a certificate request with the organization's
 * id for the user's signing key, then opens the drive screen, with the common error message when
 * the request failed.
 */
public final class RegisterOrganizationTask implements Runnable {
    public final OrganizationManager organizationManager;
    public final KeyPair signingKeyPair;
    public final String email;
    public final String organizationId;
    public final ActivityNavigator navigator;

    public RegisterOrganizationTask(OrganizationManager organizationManager, KeyPair signingKeyPair, String email, String organizationId, ActivityNavigator navigator) {
        this.organizationManager = organizationManager;
        this.signingKeyPair = signingKeyPair;
        this.email = email;
        this.organizationId = organizationId;
        this.navigator = navigator;
    }

    @Override
    public final void run() {
        int mode;
        try {
            int status = organizationManager.csrService.sendCsr(signingKeyPair, email, organizationId, true);
            mode = status >= 200 && status < 300 ? 0 : 1;
        } catch (Exception e) {
            Log.e("cyd.boskoop.managers.OrganizationManager", "Error while registering to organization " + organizationId, e);
            mode = 1;
        }
        new Handler(Looper.getMainLooper()).post(new StartDriveRunnable(navigator, mode));
    }
}
