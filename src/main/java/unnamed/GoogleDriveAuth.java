/*
 * Supplies AccessTokenRequestor with Google's token endpoint, the provider name "GoogleDrive" and
 * the Drive scope. It also adds the client secret to each token form, next to the client id passed
 * to the superclass.
 */
package unnamed;

import java.util.Map;

/**
 * Google's token endpoint, for the app's Google client (id and secret from the settings).
 */
public final class GoogleDriveAuth extends AccessTokenRequestor {
    public final String clientSecret;

    public GoogleDriveAuth(String clientId, String clientSecret) {
        super(clientId);
        this.clientSecret = clientSecret;
    }

    @Override
    protected void addFields(Map<String, String> form) {
        form.put("client_secret", clientSecret);
    }

    @Override
    public String getUrl() {
        return "https://oauth2.googleapis.com/token";
    }

    @Override
    public String getName() {
        return "GoogleDrive";
    }

    @Override
    public String getScope() {
        // One token covers the OpenID identity, the email and full Drive access.
        return "openid email https://www.googleapis.com/auth/drive";
    }
}
