package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Opening a connection may throw IOException, which callers must handle.
 */
public interface UrlConnectionFactory {
   String getUrl();

   HttpURLConnection openConnection(String url) throws IOException;

   /**
    * The name of the drive the requestor gets tokens for; it goes into each token as its provider.
    */
   String getName();
}
