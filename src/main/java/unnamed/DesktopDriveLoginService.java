package unnamed;

import digit.apimanagement.Token;

/**
 * Signs in to the local folder drive ("Desktop"). The drive is the folder the user picked with the
 * system folder picker (ACTION_OPEN_DOCUMENT_TREE, whose grant DriveResultCallback made
 * persistent), and its tree URI is the whole token: SafDriveAdapter reads the tree from the
 * access token, and DesktopDriveStrategy shows the folder's name for the e-mail. No server is
 * asked, so the browser, the callback and the code parser handed over by the DI are not used, and
 * the token does not expire.
 */
public final class DesktopDriveLoginService implements DriveLoginService {
    public final DesktopPlatform platform;
    /**
     * The token of the last folder signed in to.
     */
    public Token token;
    public AccessTokenRequestor accessTokenRequestor;

    public DesktopDriveLoginService(CallBackProvider callBackProvider, UrlOpener urlOpener, AuthorizationCodeParser codeParser,
                                    RequestHolder requestHolder, DesktopPlatform platform) {
        this.platform = platform;
    }

    /**
     * Returns the token of the folder whose tree URI is given (the access the picker granted).
     */
    @Override
    public final Token fetchToken(String treeUri) {
        Token folderToken = new Token();
        folderToken.setAccess_token(treeUri);
        folderToken.setAccount_id(treeUri);
        folderToken.setEmail(treeUri);
        folderToken.setProvider(getProviderName());
        this.token = folderToken;
        return folderToken;
    }

    /**
     * A folder's access does not expire: there is nothing to renew.
     */
    @Override
    public final Token loadToken(String refreshToken) {
        return null;
    }

    @Override
    public final String getProviderName() {
        return platform.getKeyName();
    }
}
