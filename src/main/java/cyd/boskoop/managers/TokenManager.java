/*
 * Offers reads and edits of the stored access tokens on top of a TokenStore, passing it the same
 * storage, encryptor and key provider on every call. Reads return the store's fresh copy of the
 * list. Edits fetch that copy, change it and write the whole list back through writeTokens.
 * Matching of tokens is left to TokenPredicate and TokenFilter. getAllTokens, deleteToken and
 * storeToken wrap other methods for callers that use those names or cannot pass a checked
 * exception on.
 */
package cyd.boskoop.managers;

import cyd.boskoop.exception.BoskoopException;

import digit.apimanagement.Token;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountRepository;
import unnamed.BaseFileManager;
import unnamed.ContactRepository2;
import unnamed.ListOperationConsumer;
import unnamed.TokenFilter;
import unnamed.TokenPredicate;
import unnamed.TokenProvider;
import unnamed.TokenStore;
import unnamed.UserManagerInterface;

public class TokenManager implements TokenProvider {


    /**
     * Passed to the store as its FileManager2 and cast to BaseFileManager by getStoredTokens, so
     * the instance must be both.
     */
    public final ContactRepository2 storage;
    public final AccountRepository encryptor;
    public final UserManagerInterface keyPairProvider;
    public final TokenStore tokenStore;


    public TokenManager(ContactRepository2 storage, AccountRepository encryptor, TokenStore tokenStore, UserManagerInterface keyPairProvider) {
        this.storage = storage;
        this.encryptor = encryptor;
        this.keyPairProvider = keyPairProvider;
        this.tokenStore = tokenStore;
    }

    public final List<Token> getTokens() throws BoskoopException {
        return tokenStore.fetchTokens(storage, encryptor, keyPairProvider);
    }

    public final List<Token> getStoredTokens() throws BoskoopException {
        // Returns an empty list for a missing file without trying to decrypt; a storage object
        // that is not a BaseFileManager throws ClassCastException here.
        if(((BaseFileManager)storage).fileManager.fileExists("accesstoken.bin") == false) {
            return new ArrayList<>();
        }

        return getTokens();
    }

    /**
     * Returns the first token accepted by a TokenPredicate built from the service and email, or
     * null when none is.
     */
    public final Token findToken(String email, String service) throws BoskoopException {
        return getTokens()
                .stream()
                .filter(new TokenPredicate(service, email))
                .findFirst()
                .orElse(null);
    }

    /**
     * If nothing matches, remove(null) leaves the list unchanged and it is written back anyway.
     * Errors are logged, and the list as it was before the edit is returned in that case.
     */
    public final List<Token> removeToken(Token t) {
        List<Token> tokenGrants = tokenStore.fetchTokens(storage, encryptor, keyPairProvider);
        // Snapshot returned unchanged if the removal or the write fails.
        List<Token> storedGrants = new ArrayList<>(tokenGrants);

        try {
            tokenGrants.remove( tokenGrants.stream()
                    .filter(new TokenFilter(t, 1))
                    .findFirst()
                    .orElse(null));

            tokenStore.writeTokens(storage, encryptor, keyPairProvider, tokenGrants);

        } catch (Exception ex) {
            android.util.Log.w("cyd.boskoop.managers.TokenManager", "Token not removed: " + ex.getMessage());
            return storedGrants;
        }

        // The edited list, the same content that was just written.
        return tokenGrants;
    }

    public final void upsertToken(Token t) throws BoskoopException {
        List<Token> tokens = getTokens();

        //Remove old token for the account
        tokens.stream()
                .filter(new TokenFilter(t, 0))
                .findFirst()
                .ifPresent(new ListOperationConsumer(tokens, 2));

        // The new token is appended, so an updated token moves to the end of the list.
        tokens.add(t);
        try {
            tokenStore.writeTokens(storage, encryptor, keyPairProvider, tokens);
        } catch (RuntimeException e) {
            // writeTokens wraps failures in RuntimeException; here they surface as the checked
            // BoskoopException.
            throw new BoskoopException("The token cannot be stored", e);
        }
    }

    public final List<Token> getAllTokens() throws BoskoopException {
        return getTokens();
    }

    public final void deleteToken(Token t) {
        removeToken(t);
    }

    /**
     * upsertToken for callers that cannot pass the exception on (a forEach over tokens): a token
     * that cannot be stored is logged and skipped.
     */
    public final void storeToken(Token t) {
        try {
            upsertToken(t);
        } catch (BoskoopException e) {
            android.util.Log.w("cyd.boskoop.managers.TokenManager", "Token not stored: " + e.getMessage());
        }
    }

}
