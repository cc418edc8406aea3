package cyd.boskoop.auth;

import cyd.boskoop.models.UserProfile;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.Signature;
import java.util.Base64;

import unnamed.RequestAuthenticator;
import unnamed.UserManagerInterface;

/**
 * Authenticates the app's requests to the account ("golden") and settings servers with the
 * user's certificate. The account server issued that certificate for one of the user's key pairs
 * (cert/csr), so a signature made with the matching private key shows that the request comes from
 * the certificate's holder. Three headers are added:
 * <ul>
 * <li>X-Client-Certificate: the certificate PEM, Base64-encoded;</li>
 * <li>X-Request-Timestamp: the signing time in seconds since the epoch;</li>
 * <li>X-Request-Signature: Base64 of the SHA256withRSA signature of
 * "METHOD\nURL\nTIMESTAMP" (the request method and the URL as sent), made with the private key of
 * the certificate's key pair.</li>
 * </ul>
 * Without a certificate, or while the keys are locked, the request is sent without them.
 */
public class LockystarRequestAuthenticator implements RequestAuthenticator {

    public final UserManagerInterface userManager;

    public LockystarRequestAuthenticator(UserManagerInterface userManager) {
        this.userManager = userManager;
    }

    /**
     * Must run before the request is sent or its body written: headers are fixed from then on.
     */
    @Override
    public void authenticate(HttpURLConnection connection) throws IOException {
        UserProfile profile = userManager.getUserProfil();
        if (profile == null || !profile.hasCertificate()) {
            return;
        }
        KeyPair keyPair = userManager.getAuthenticationKeyPair(profile.getCertificat(), profile.getEmail());
        if (keyPair == null || keyPair.getPrivate() == null) {
            return;
        }
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String signed = connection.getRequestMethod() + "\n" + connection.getURL() + "\n" + timestamp;
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(keyPair.getPrivate());
            signature.update(signed.getBytes(StandardCharsets.UTF_8));
            Base64.Encoder encoder = Base64.getEncoder();
            connection.setRequestProperty("X-Client-Certificate", encoder.encodeToString(profile.getCertificat().getBytes(StandardCharsets.UTF_8)));
            connection.setRequestProperty("X-Request-Timestamp", timestamp);
            connection.setRequestProperty("X-Request-Signature", encoder.encodeToString(signature.sign()));
        } catch (GeneralSecurityException e) {
            throw new IOException("Could not sign the request", e);
        }
    }
}
