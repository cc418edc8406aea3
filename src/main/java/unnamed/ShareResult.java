package unnamed;

import android.net.Uri;

/**
 * The copy of a drive file encrypted for a contact, ready to be sent: uri is its shareable content
 * address.
 */
public final class ShareResult {
    public Uri uri;
}
