package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * A store of the app's own files (the temp copies, the imported files) read by name, as
 * ProfileInstallerAdapter's upload writer reads a DownloadRequest's file.
 */
public interface DriveStorage {
    InputStream openStream(String name) throws IOException;
}
