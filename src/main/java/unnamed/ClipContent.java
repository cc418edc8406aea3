/*
 * Exposes a clip's description, content and link URIs, a result object and a release hook.
 */
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;

public interface ClipContent {

    Object getResult();

    ClipDescription getDescription();

    Uri getUri();

    void release();

    Uri getLinkUri();

}
