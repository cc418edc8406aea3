/*
 * Adds a signing key pair to a profile that has none, then reports the outcome. When the profile
 * already holds a valid certificate, it also sends a renewal CSR. The key manager both creates the
 * pair and supplies it to the CSR service, and all texts come from string resources.
 */
package cyd.boskoop.service.keyupgrades;

import android.content.Context;
import android.util.Log;

import com.lockystar.ariane.R;

import cyd.boskoop.models.UserProfile;
import cyd.boskoop.service.CsrService;

import dagger.hilt.android.qualifiers.ApplicationContext;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;

import unnamed.BuildUtils;
import unnamed.KeyUpgrade;
import unnamed.UserManagerInterface;

public class SigningKeyUpgrade implements KeyUpgrade {
    private static final String TAG = SigningKeyUpgrade.class.getName();

    public final Context context;

    public final UserManagerInterface keyManager;

    public final CsrService csrService;

    public SigningKeyUpgrade(@ApplicationContext Context paramContext, UserManagerInterface paramUserManagerInterface, CsrService paramCsrService) {
        this.context = paramContext;
        this.keyManager = paramUserManagerInterface;
        this.csrService = paramCsrService;
    }

    /**
     * Returns true only while the profile reports no signing key pair.
     */
    @Override
    public final boolean isRequired(UserProfile paramUserProfile) {
        return !paramUserProfile.hasSigKeyPair();
    }

    /**
     * Without a valid certificate, this only reports success. Otherwise it takes the UUID from the
     * profile's certificate and sends a CSR built from the key manager's current signing key pair
     * and the profile email. It then returns the renewal text formatted with that email. Any
     * exception from extraction or sending is logged and turned into the failure text, so it never
     * leaves this method.
     */
    @Override
    public final String getResultMessage(UserProfile paramUserProfile) {
        if (!this.keyManager.hasValidCertificate(paramUserProfile))
            return this.context.getString(R.string.key_upgrade_signing_success);
        try {
            String str = BuildUtils.extractUuid(paramUserProfile.getCertificat());
            this.csrService.sendCsr(this.keyManager.getSigningKeyPair(), paramUserProfile.getEmail(), str, true);
            return this.context.getString(R.string.key_upgrade_signing_renewal_sent, new Object[]{paramUserProfile.getEmail()});
        } catch (Exception exception) {
            Log.e(TAG, "Error sending the CSR for the signing key", exception);
            return this.context.getString(R.string.key_upgrade_signing_renewal_failed);
        }
    }

    @Override
    public final void perform(UserProfile paramUserProfile, char[] paramArrayOfchar) throws IOException, InvalidAlgorithmParameterException, NoSuchAlgorithmException {
        this.keyManager.addSigningKeyPair(paramUserProfile, paramArrayOfchar);
    }

    @Override
    public final String getMessage() {
        return this.context.getString(R.string.key_upgrade_signing_message);
    }

    @Override
    public final String getTitle() {
        return this.context.getString(R.string.key_upgrade_signing_title);
    }
}
