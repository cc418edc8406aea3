/*
 * Holds a token store, a token listener and a mutable token that starts out null, with no
 * behaviour of its own.
 */
package unnamed;

import digit.apimanagement.Token;

public final class TokenAuthenticator implements Marker
{
    public final DriveFileApi tokenStore;
    public Token token;
    public final DriveLoginService tokenListener;

    public TokenAuthenticator(final DriveFileApi tokenStore, final DriveLoginService tokenListener)
    {
        this.tokenStore = tokenStore;
        this.tokenListener = tokenListener;
    }
}
