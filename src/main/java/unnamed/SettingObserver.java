package unnamed;

import android.content.Intent;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.Observer;

import cyd.boskoop.fragments.SettingFragment;

/**
 * SettingFragment's observers. Kind 0: a theme (an AppCompatDelegate night mode) is applied to the
 * app. Kind 1: true on eventChannel opens the download folder picker. Any other kind: true on
 * notificationsLiveData opens the system notification settings of the app. A null value does
 * nothing.
 */
public final class SettingObserver implements Observer {
    public final SettingFragment fragment;
    public final int kind;

    public SettingObserver(SettingFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object obj) {
        if (obj == null) {
            return;
        }
        switch (kind) {
            case 0:
                AppCompatDelegate.setDefaultNightMode((Integer) obj);
                return;
            case 1:
                if ((Boolean) obj) {
                    fragment.startPicker.launch(null);
                }
                return;
            default:
                if ((Boolean) obj) {
                    Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, fragment.requireContext().getPackageName());
                    fragment.startActivity(intent);
                }
        }
    }
}
