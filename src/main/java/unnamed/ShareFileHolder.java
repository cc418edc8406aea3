/*
 * Immutable bundle of a ShareFileByAppFragment, the Intent to share and the LinearLayout
 * container, so one object can carry all three.
 */
package unnamed;

import android.content.Intent;
import android.widget.LinearLayout;

import cyd.boskoop.fragments.ShareFileByAppFragment;

public final class ShareFileHolder {

    public final ShareFileByAppFragment fragment;
    public final Intent intent;
    public final LinearLayout container;

    public ShareFileHolder(ShareFileByAppFragment fragment, Intent intent, LinearLayout container) {
        this.fragment = fragment;
        this.intent = intent;
        this.container = container;
    }

}
