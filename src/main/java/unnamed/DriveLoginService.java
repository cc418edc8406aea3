package unnamed;

import digit.apimanagement.Token;

import java.util.concurrent.ExecutionException;

/**
 * Signs the user in to one drive provider and renews its tokens. Each drive client
 * (TokenAuthenticator) holds the one of its provider.
 */
public interface DriveLoginService {

    /**
     * Runs the provider's sign-in and returns the new token.
     */
    Token fetchToken(String scopes) throws ExecutionException;

    /**
     * Returns a new token for the given refresh token, or null when the provider does not renew
     * tokens.
     */
    Token loadToken(String refreshToken) throws ExecutionException;

    /**
     * The provider name: "GoogleDrive", "MSOneDrive", "Nextcloud" or "Desktop".
     */
    String getProviderName();

    /**
     * getProviderName under the name the sharing screen uses.
     */
    default String getPlatform() {
        return getProviderName();
    }
}
