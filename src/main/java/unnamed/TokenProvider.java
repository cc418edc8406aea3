/*
 * Lists, looks up, removes and inserts or replaces the stored drive-account tokens.
 */
package unnamed;

import cyd.boskoop.exception.BoskoopException;

import digit.apimanagement.Token;

import java.util.List;

/**
 * Implemented by TokenManager.
 */
public interface TokenProvider {
    List<Token> getTokens() throws BoskoopException;
    List<Token> getStoredTokens() throws BoskoopException;
    /**
     * Takes the e-mail before the provider name, the reverse of TokenPredicate's constructor.
     */
    Token findToken(String email, String service) throws BoskoopException;
    List<Token> removeToken(Token t);
    void upsertToken(Token t) throws BoskoopException;
}
