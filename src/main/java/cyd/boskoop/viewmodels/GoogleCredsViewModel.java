package cyd.boskoop.viewmodels;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

import unnamed.SecurityUtils;
import unnamed.SettingsManager;
import unnamed.SettingsStore;
import unnamed.gw0;
import unnamed.na0;

@HiltViewModel
public class GoogleCredsViewModel extends gw0 {
    public final SettingsStore settingsStore;

    public final na0 statusState = new na0();
    public final na0 clientIdState = new na0();
    public final na0 clientSecretState = new na0();

    static {
        // Runs once, when the class is loaded.
        String name = GoogleCredsViewModel.class.getName();
        SecurityUtils.logConcat("Loading class ", name, name);
    }

    @Inject
    public GoogleCredsViewModel(SettingsStore settingsStore){
        super();
        this.settingsStore = settingsStore;
        // Both fields start from stored settings, or null when the key is absent; the cast needs a
        // SettingsManager instance.
        clientIdState.j(((SettingsManager) settingsStore).getSetting("CustomGoogleClientId", null));
        clientSecretState.j(((SettingsManager) settingsStore).getSetting("CustomGoogleClientSecret", null));
    }

}
