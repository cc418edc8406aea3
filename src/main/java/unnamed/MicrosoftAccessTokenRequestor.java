package unnamed;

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
}
