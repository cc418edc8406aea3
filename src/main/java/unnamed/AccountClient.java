package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Opens the JSON requests of the account server client; HttpHelper implements it.
 */
public interface AccountClient {
    HttpURLConnection requestJson(String method, String url, byte[]... body) throws IOException;
}
