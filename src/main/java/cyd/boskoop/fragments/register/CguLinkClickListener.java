/*
 * Click handler for the register screen. It reads the URL stored under the "CGUUrl" setting from
 * the fragment's secure settings and starts an ACTION_VIEW intent on it, so another app displays
 * the page.
 */
package cyd.boskoop.fragments.register;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import unnamed.SettingsManager;

public final class CguLinkClickListener implements View.OnClickListener {

    public final RegisterFragment fragment;
    public CguLinkClickListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        String cgu = ((SettingsManager) fragment._secureSettings).getSetting("CGUUrl",null);
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(cgu));
        fragment.startActivity(intent);
    }
}
