/*
 * Adds a KEM key pair to a user profile that has none, as one key upgrade step. The injected key
 * manager does the key work, and the application context supplies the title, prompt and result
 * texts from string resources.
 */
package cyd.boskoop.service.keyupgrades;

import android.content.Context;

import com.lockystar.ariane.R;

import cyd.boskoop.models.UserProfile;

import dagger.hilt.android.qualifiers.ApplicationContext;

import java.io.IOException;

import org.bouncycastle.operator.OperatorCreationException;

import unnamed.KeyUpgrade;
import unnamed.UserManagerInterface;

public class KemKeyUpgrade implements KeyUpgrade {
    public final Context context;
    public final UserManagerInterface keyManager;

    public KemKeyUpgrade(@ApplicationContext Context paramContext, UserManagerInterface paramUserManagerInterface) {
        this.context = paramContext;
        this.keyManager = paramUserManagerInterface;
    }

    /**
     * Returns true only while the profile reports no KEM key pair.
     */
    @Override
    public final boolean isRequired(UserProfile paramUserProfile) {
        return !paramUserProfile.hasKemKeyPair();
    }

    @Override
    public final String getResultMessage(UserProfile paramUserProfile) {
        return this.context.getString(R.string.kyber_key_generated_success);
    }

    /**
     * The profile and password characters go straight to the key manager. IOException and
     * OperatorCreationException raised while adding the pair propagate to the caller.
     */
    @Override
    public final void perform(UserProfile paramUserProfile, char[] paramArrayOfchar) throws IOException, OperatorCreationException {
        this.keyManager.addKyberKeyPair(paramUserProfile, paramArrayOfchar);
    }

    @Override
    public final String getMessage() {
        return this.context.getString(R.string.key_upgrade_kem_message);
    }

    @Override
    public final String getTitle() {
        return this.context.getString(R.string.generate_kyber_key_title);
    }
}
