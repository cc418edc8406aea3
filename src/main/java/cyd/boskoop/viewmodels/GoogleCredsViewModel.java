/*
 * Exposes the stored custom Google client id and secret as LiveData, loaded once when the view
 * model is built.
 */
package cyd.boskoop.viewmodels;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

import unnamed.SecurityUtils;
import unnamed.SettingsManager;
import unnamed.SettingsProvider;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

@HiltViewModel
public class GoogleCredsViewModel extends ViewModel {
    public final SettingsProvider settingsStore;

    /**
     * statusState starts without a value; the constructor sets only the id and the secret.
     */
    public final MutableLiveData statusState = new MutableLiveData();
    public final MutableLiveData clientIdState = new MutableLiveData();
    public final MutableLiveData clientSecretState = new MutableLiveData();

    static {
        String name = GoogleCredsViewModel.class.getName();
        SecurityUtils.logConcat("Loading class ", name, name);
    }

    @Inject
    public GoogleCredsViewModel(SettingsProvider settingsStore){
        super();
        this.settingsStore = settingsStore;
        // Reads each setting with null as its default; the provider must be a SettingsManager, or
        // the cast throws.
        clientIdState.setValue(((SettingsManager) settingsStore).getSetting("CustomGoogleClientId", null));
        clientSecretState.setValue(((SettingsManager) settingsStore).getSetting("CustomGoogleClientSecret", null));
    }

}
