package unnamed;

import digit.apimanagement.Token;

/**
 * The token requestor of the desktop drive, a folder of the device: there is no token service, so
 * no token can be requested or renewed through it.
 */
public final class DesktopAccessTokenRequestor extends AccessTokenRequestor {
    public final int kind;

    public DesktopAccessTokenRequestor(int kind) {
        super(null);
        this.kind = kind;
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public String getName() {
        return "Desktop";
    }

    @Override
    public String getScope() {
        return null;
    }

    @Override
    public Token requestToken(String code, String redirectUri) {
        throw new UnsupportedOperationException("The desktop drive has no token service");
    }

    @Override
    public Token refreshToken(String refreshToken) {
        throw new UnsupportedOperationException("The desktop drive has no token service");
    }
}
