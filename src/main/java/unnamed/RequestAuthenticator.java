package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Adds the user's credentials to a request of the account or settings server before it is sent.
 */
public interface RequestAuthenticator {
    void authenticate(HttpURLConnection connection) throws IOException;
}
