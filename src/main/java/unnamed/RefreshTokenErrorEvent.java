package unnamed;

import digit.apimanagement.Token;

/**
 * Posted on the event bus when a drive token has expired and could not be renewed; the drive
 * screen then asks the user to sign in to that drive again.
 */
public final class RefreshTokenErrorEvent {
    public final Token token;

    public RefreshTokenErrorEvent(Token token) {
        this.token = token;
    }
}
