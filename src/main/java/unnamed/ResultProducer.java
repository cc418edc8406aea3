package unnamed;

import digit.apimanagement.Token;

import java.util.concurrent.CompletableFuture;

/**
 * Base of the token providers: gets a drive token by a sign-in in the browser (getToken) and
 * renews it (refreshToken). providerType names the drive; its getName() goes into each token.
 */
public abstract class ResultProducer {
    public final ProviderConfig config;
    public final UrlOpener urlOpener;
    public final TokenStore tokenStore;
    public final UrlConnectionFactory providerType;

    public ResultProducer(ProviderConfig config, UrlOpener urlOpener, TokenStore tokenStore, UrlConnectionFactory providerType) {
        this.config = config;
        this.urlOpener = urlOpener;
        this.tokenStore = tokenStore;
        this.providerType = providerType;
    }

    public abstract Token getToken() throws Exception;

    public abstract Token refreshToken(Token token) throws Exception;

    /**
     * The sign-in page address for the given request type and account.
     */
    public abstract String buildUrl(int type, String email);

    /**
     * Run by DispatchRunnable kind 7, which completes its future with the result.
     */
    public Object produce() throws Exception {
        return getToken();
    }

    /**
     * Gets the token on a worker thread, as the sign-in does network calls, and waits for it. A
     * failure comes back as ExecutionException.
     */
    public Token fetch() throws Exception {
        CompletableFuture future = new CompletableFuture();
        new Thread(new DispatchRunnable(this, 7, future)).start();
        return (Token) future.get();
    }
}
