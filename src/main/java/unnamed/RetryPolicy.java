package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Kind 1: the connection factory of the Nextcloud sign-in (NextcloudTokenProvider's providerType).
 * Its name goes into the Nextcloud tokens; the login address depends on the tenant, so it has no
 * fixed one.
 */
public final class RetryPolicy implements UrlConnectionFactory {
    public final int kind;

    public RetryPolicy(int kind) {
        this.kind = kind;
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public HttpURLConnection openConnection(String url) throws IOException {
        return (HttpURLConnection) new URL(url).openConnection();
    }

    @Override
    public String getName() {
        return "Nextcloud";
    }
}
