package unnamed;

import digit.apimanagement.Token;
import java.util.List;

/**
 * Implemented by TokenManager.
 */
public interface TokenProvider {
    List<Token> getTokens();
    List<Token> getStoredTokens();
    Token findToken(String service, String email);
    List<Token> removeToken(Token t);
    void upsertToken(Token t);
}
