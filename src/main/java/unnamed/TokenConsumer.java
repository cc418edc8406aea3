/*
 * Handles one Token for a TokenManager, and kind chooses the action. Kind 0 stores or replaces the
 * token and logs a storage failure without rethrowing it. Any other kind removes the token.
 */
package unnamed;

import android.util.Log;

import cyd.boskoop.exception.BoskoopException;
import cyd.boskoop.managers.TokenManager;

import digit.apimanagement.Token;

import java.util.function.Consumer;

public final class TokenConsumer implements Consumer {
    public final int kind;
    public final TokenManager tokenManager;

    public TokenConsumer(TokenManager tokenManager, int kind) {
        this.kind = kind;
        this.tokenManager = tokenManager;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int kind = this.kind;
        TokenManager tokenManager = this.tokenManager;
        // The argument must be a Token, or this cast throws ClassCastException before any action
        // is taken.
        Token token = (Token) obj;
        switch (kind) {
            case 0:
                try {
                    tokenManager.upsertToken(token);
                    break;
                } catch (BoskoopException e) {
                    Log.e("TokenStorage", "Failed to store token: " + e.getMessage(), e);
                    break;
                }
            default:
                tokenManager.removeToken(token);
                break;
        }
    }
}
