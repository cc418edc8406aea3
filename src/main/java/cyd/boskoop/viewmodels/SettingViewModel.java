/*
 * Prepares the values the settings screen shows, all set once in the constructor: the user's
 * language name, a fixed version label and the download folder. The folder comes from the
 * encrypted preference downloadDirectory when that holds non-blank text; otherwise it defaults to
 * the app's own Downloads folder from API 29, or to the shared public Downloads folder before
 * that. getTheme is a second name for themeLiveData, and secureStorage must be an
 * EncryptedSharedPrefsHelper, since the constructor casts it.
 */
package cyd.boskoop.viewmodels;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import cyd.boskoop.managers.UserManager;
import cyd.boskoop.service.EncryptedSharedPrefsHelper;

import dagger.hilt.android.lifecycle.HiltViewModel;
import dagger.hilt.android.qualifiers.ApplicationContext;

import javax.inject.Inject;

import androidx.lifecycle.ViewModel;
import unnamed.BooleanLiveData;
import unnamed.PreferencesStore;
import androidx.lifecycle.MutableLiveData;

@HiltViewModel
public class SettingViewModel extends ViewModel {

    public final Context context;
    public final PreferencesStore secureStorage;
    public final MutableLiveData languageLiveData = new MutableLiveData();
    public final MutableLiveData themeLiveData = new MutableLiveData();
    /**
     * SettingFragment's name for themeLiveData.
     */
    public final MutableLiveData getTheme = themeLiveData;
    public final MutableLiveData notificationsLiveData = new MutableLiveData();
    public final MutableLiveData versionLiveData = new MutableLiveData();
    public final MutableLiveData downloadDirLiveData = new MutableLiveData();
    public final MutableLiveData storageLiveData = new MutableLiveData();
    public final BooleanLiveData eventChannel = new BooleanLiveData();

    @Inject
    public SettingViewModel(@ApplicationContext Context context, UserManager userManager, PreferencesStore secureStorage) {
        this.context = context;
        this.secureStorage = secureStorage;

        languageLiveData.setValue(userManager.getLanguage().getLanguageName());
        versionLiveData.setValue("1.0.12-Ariane");

        String downloadDirUriStr = ((EncryptedSharedPrefsHelper) secureStorage).decryptPref(context, "downloadDirectory");

        // A null, empty or whitespace-only stored value counts as unset and selects the default
        // folder.
        if ((downloadDirUriStr != null) && !downloadDirUriStr.trim().isEmpty()) {
            downloadDirLiveData.setValue(Uri.parse(downloadDirUriStr));
        } else {
            Uri defaultDirUri = Uri.fromFile((Build.VERSION.SDK_INT >= 29) ? context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                    : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
            downloadDirLiveData.setValue(defaultDirUri);
        }
    }

}
