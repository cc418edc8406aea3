package unnamed;

import java.util.Map;

/**
 * The Microsoft identity platform's token endpoint, for the app's client id (a public client: no
 * secret).
 */
public final class MicrosoftAccessTokenRequestor extends AccessTokenRequestor {

    public MicrosoftAccessTokenRequestor(String clientId) {
        super(clientId);
    }

    @Override
    public String getUrl() {
        return "https://login.microsoftonline.com/common/oauth2/v2.0/token";
    }

    @Override
    public String getName() {
        return "MSOneDrive";
    }

    @Override
    public String getScope() {
        return "openid email profile offline_access Files.ReadWrite.All";
    }

    /**
     * The identity platform wants the scopes again when a token is renewed.
     */
    @Override
    protected void addFields(Map<String, String> form) {
        form.put("scope", getScope());
    }
}
