package unnamed;

import digit.apimanagement.Token;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.ExecutionException;

/**
 * Signs in to Google Drive (kind 0) or OneDrive (kind 1) with OAuth: opens the provider's sign-in
 * page in the browser, waits for the redirect to come back through the callback manager
 * (CallbackActivity posts it), and exchanges its code for a token through accessTokenRequestor,
 * which also renews tokens. The client id comes from the drive strategy (RequestHolder).
 */
public final class OAuthDriveLoginService implements DriveLoginService {
    public final CallBackProvider callBackManager;
    public final UrlOpener browserOpener;
    public final AuthorizationCodeParser codeParser;
    public final RequestHolder clientInformation;
    public final KeyClassProvider identifier;
    public final int kind;
    public AccessTokenRequestor accessTokenRequestor;

    public OAuthDriveLoginService(CallBackProvider callBackManager, UrlOpener browserOpener, AuthorizationCodeParser codeParser,
                                  RequestHolder clientInformation, KeyClassProvider identifier, int kind) {
        this.callBackManager = callBackManager;
        this.browserOpener = browserOpener;
        this.codeParser = codeParser;
        this.clientInformation = clientInformation;
        this.identifier = identifier;
        this.kind = kind;
    }

    /**
     * Blocks until the user has signed in, so it must not run on the main thread (the redirect is
     * delivered there). scopes null asks for the drive's usual scopes.
     */
    @Override
    public Token fetchToken(String scopes) throws ExecutionException {
        String redirectUri = callBackManager.getCallBackUri();
        callBackManager.startListening();
        try {
            browserOpener.openUrl(buildAuthorizationUrl(redirectUri, scopes != null ? scopes : accessTokenRequestor.getScope()));
            String redirect = callBackManager.getAsyncResponse();
            String code = codeParser.parseCode(redirect);
            if (code == null) {
                throw new IOException("The " + getProviderName() + " sign-in came back without a code: " + redirect);
            }
            return accessTokenRequestor.requestToken(code, redirectUri);
        } catch (IOException | InterruptedException e) {
            throw new ExecutionException(e);
        } finally {
            callBackManager.stopListening();
        }
    }

    @Override
    public Token loadToken(String refreshToken) throws ExecutionException {
        try {
            return accessTokenRequestor.refreshToken(refreshToken);
        } catch (IOException e) {
            throw new ExecutionException(e);
        }
    }

    @Override
    public String getProviderName() {
        return identifier.getKeyName();
    }

    /**
     * Google hands out a refresh token only for offline access, asked with consent each time.
     */
    public String buildAuthorizationUrl(String redirectUri, String scope) throws UnsupportedEncodingException {
        String endpoint;
        String extra;
        switch (kind) {
            case 0:
                endpoint = "https://accounts.google.com/o/oauth2/v2/auth";
                extra = "&access_type=offline&prompt=consent";
                break;
            default:
                endpoint = "https://login.microsoftonline.com/common/oauth2/v2.0/authorize";
                extra = "";
                break;
        }
        String clientId = (String) clientInformation.getRequest().clientId;
        return endpoint + "?client_id=" + URLEncoder.encode(clientId, "UTF-8")
                + "&response_type=code&redirect_uri=" + URLEncoder.encode(redirectUri, "UTF-8")
                + "&scope=" + URLEncoder.encode(scope, "UTF-8") + extra;
    }
}
