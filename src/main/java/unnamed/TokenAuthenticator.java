package unnamed;

import digit.apimanagement.Token;

public final class TokenAuthenticator implements Marker
{
    public final DriveFileApi tokenStore;
    /**
     * Not set by the constructor, so it starts null.
     */
    public Token token;
    public final TokenListener tokenListener;

    public TokenAuthenticator(final DriveFileApi tokenStore, final TokenListener tokenListener)
    {
        this.tokenStore = tokenStore;
        this.tokenListener = tokenListener;
    }
}
