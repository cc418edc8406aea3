package unnamed;

import cyd.boskoop.exception.BoskoopException;
import digit.apimanagement.Token;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;

/**
 * Stands behind the Google Drive and OneDrive DriveFileApi proxies (BoskoopSingletonProvider) and
 * runs each call on the drive client with a valid access token. A call names its token either as
 * a Token or as the access token string. When that token has expired (or expires within a minute)
 * it is first renewed through the login service, stored through the token provider and put into
 * the call in place of the old one. A call that fails with an IOException, as when the provider
 * refuses the token, has its token renewed too. When it cannot be renewed a RefreshTokenErrorEvent
 * is posted and the call fails with an IOException.
 */
public final class DriveInvocationHandler implements InvocationHandler {

    /**
     * Seconds before expiry from which a token is renewed.
     */
    private static final long EXPIRY_MARGIN = 60;

    public final DriveFileApi client;
    public final DriveLoginService loginService;
    public final TokenProvider tokenProvider;
    public final EventDispatcher2 eventDispatcher;

    /**
     * Known tokens by access token; a renewed token is also kept under the access token it
     * replaced, for callers that still hold the old string.
     */
    public final Map<String, Token> tokens = new ConcurrentHashMap<>();

    private volatile boolean storedTokensLoaded;

    public DriveInvocationHandler(DriveFileApi client, DriveLoginService loginService, TokenProvider tokenProvider, EventDispatcher2 eventDispatcher) {
        this.client = client;
        this.loginService = loginService;
        this.tokenProvider = tokenProvider;
        this.eventDispatcher = eventDispatcher;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Token used = null;
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                if (args[i] instanceof Token) {
                    Token token = (Token) args[i];
                    tokens.put(token.getAccess_token(), token);
                    renewIfExpired(token);
                    used = token;
                } else if (args[i] instanceof String) {
                    Token token = findToken((String) args[i]);
                    if (token != null) {
                        renewIfExpired(token);
                        args[i] = token.getAccess_token();
                        used = token;
                    }
                }
            }
        }
        String usedAccessToken = used != null ? used.getAccess_token() : null;
        try {
            return method.invoke(client, args);
        } catch (InvocationTargetException e) {
            // A token the provider refuses (revoked, or expired before its time) fails the call
            // with an IOException, whose status does not reach here: a renewable token is then
            // renewed, so the next call goes with a valid one, or the refusal is posted.
            if (e.getCause() instanceof IOException && used != null && used.getRefresh_token() != null) {
                renewIfUnchanged(used, usedAccessToken);
            }
            throw e.getCause();
        }
    }

    /**
     * The stored tokens are read once, on the first lookup by string. A token store that cannot be
     * read fails the call with an IOException, which every drive call declares.
     */
    private Token findToken(String accessToken) throws IOException {
        if (!storedTokensLoaded) {
            try {
                for (Token token : tokenProvider.getTokens()) {
                    if (token.getAccess_token() != null) {
                        tokens.putIfAbsent(token.getAccess_token(), token);
                    }
                }
                storedTokensLoaded = true;
            } catch (BoskoopException e) {
                throw new IOException("The stored tokens cannot be read", e);
            }
        }
        return tokens.get(accessToken);
    }

    /**
     * A token without expiry time (0) is used as it is. The renewed values are written into the
     * given token, so the drive session holding it goes on with them.
     */
    private synchronized void renewIfExpired(Token token) throws IOException {
        long expiresAt = token.getExpires_at();
        if (expiresAt == 0 || expiresAt > System.currentTimeMillis() / 1000 + EXPIRY_MARGIN) {
            return;
        }
        renew(token);
    }

    /**
     * Renews the token unless another call already did since it held refusedAccessToken.
     */
    private synchronized void renewIfUnchanged(Token token, String refusedAccessToken) throws IOException {
        if (refusedAccessToken.equals(token.getAccess_token())) {
            renew(token);
        }
    }

    private void renew(Token token) throws IOException {
        Token renewed = null;
        try {
            if (token.getRefresh_token() != null) {
                renewed = loginService.loadToken(token.getRefresh_token());
            }
        } catch (ExecutionException e) {
            android.util.Log.w("DriveInvocationHandler", "Token renewal failed", e);
        }
        if (renewed == null || renewed.getAccess_token() == null) {
            eventDispatcher.post(new RefreshTokenErrorEvent(token));
            throw new IOException("The " + token.getProvider() + " token of " + token.getEmail() + " could not be renewed");
        }
        String oldAccessToken = token.getAccess_token();
        token.setAccess_token(renewed.getAccess_token());
        token.setExpires_at(renewed.getExpires_at());
        if (renewed.getRefresh_token() != null) {
            token.setRefresh_token(renewed.getRefresh_token());
        }
        try {
            tokenProvider.upsertToken(token);
        } catch (BoskoopException e) {
            throw new IOException("The renewed token cannot be stored", e);
        }
        tokens.put(oldAccessToken, token);
        tokens.put(token.getAccess_token(), token);
    }
}
