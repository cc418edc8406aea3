/*
 * Writes plain text, or a ResponseWriter's output, into a document given by its Uri.
 */
package unnamed;

import android.net.Uri;
import java.io.IOException;

/**
 * Implemented by ExportManager.
 */
public interface ExportManagerInterface {
    void writeTextToUri(Uri uri, String text);
    void exportToUri(ResponseWriter responseWriter, Uri uri) throws IOException;
}
