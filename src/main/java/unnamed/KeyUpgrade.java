package unnamed;

import cyd.boskoop.models.UserProfile;

import java.io.IOException;
import java.security.GeneralSecurityException;

import org.bouncycastle.operator.OperatorCreationException;

/**
 * One upgrade of the profile's keys (KemKeyUpgrade, SigningKeyUpgrade), offered while isRequired
 * says the profile lacks it.
 */
public interface KeyUpgrade {
    boolean isRequired(UserProfile paramUserProfile);
    String getResultMessage(UserProfile paramUserProfile);
    void perform(UserProfile paramUserProfile, char[] paramArrayOfchar) throws IOException, GeneralSecurityException, OperatorCreationException;
    String getMessage();
    String getTitle();
}
