/*
 * Opens a URL in whichever app handles ACTION_VIEW, launched from the application context. When no
 * app can handle the intent it only logs a warning, and the caller gets no error.
 */
package cyd.boskoop.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import dagger.hilt.android.qualifiers.ApplicationContext;

import unnamed.SecurityUtils;
import unnamed.UrlOpener;

public class BrowserOpener implements UrlOpener {

    public final Context context;

    static {
        String name = BrowserOpener.class.getName();
        SecurityUtils.logLoading("Loading class ", name, name);
    }

    public BrowserOpener(@ApplicationContext Context context) {
        this.context = context;
    }

    @Override
    public final void openUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK is required because startActivity is called on a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Checking first avoids ActivityNotFoundException when no app matches the intent.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Log.w("tagg", "impossible de trouver un navigateur \u00e0 ourvrir");
        }
    }
}
