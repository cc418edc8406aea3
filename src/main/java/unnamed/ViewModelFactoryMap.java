/*
 * Supplies Hilt's map from view model class names to their factories. Each of the twenty-one
 * entries reads a provider field, except MainActivityViewModel, whose provider is a static
 * constructor reference. The map is made read-only and wrapped in LazyClassKeyMap. The assisted
 * map is always empty.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import cyd.boskoop.viewmodels.MainActivityViewModel;
import cyd.boskoop.viewmodels.SharedbyAppViewModelFactory;

import dagger.internal.LazyClassKeyMap;

public final class ViewModelFactoryMap extends HiltViewModelComponent {
    /**
     * MainActivityViewModel has no dependency: its constructor is its provider.
     */
    public static final Provider2 MAIN_ACTIVITY_VIEW_MODEL_PROVIDER = MainActivityViewModel::new;

    /**
     * These fields are read each time the map is built, so a field that is still null puts a null
     * value under its key.
     */
    public BasicViewModelFactory sharedProvider;
    public SharedbyAppViewModelFactory sharedbyAppProvider;
    public SingleArgFactory googleCredsProvider;
    public BasicViewModelFactory registerProvider;
    public BasicViewModelFactory welcomeProvider;
    public ScopedViewModelFactory loginProvider;
    public ScopedViewModelFactory editContactProvider;
    public ViewModelFactory2 recoverAccountProvider;
    public BasicViewModelFactory bridgeClientProvider;
    public BasicViewModelFactory bridgeServerProvider;
    public ScopedViewModelFactory importFileToDriveProvider;
    public RecipientViewModelFactory recipientProvider;
    public ScopedViewModelFactory driveMultiFileProvider;
    public ScopedViewModelFactory settingProvider;
    public BasicViewModelFactory keyUpgradeProvider;
    public ScopedViewModelFactory languageProvider;
    public ProfilViewModelFactory profilProvider;
    public DualArgFactory changePasswordProvider;
    public ContactViewModelFactory contactProvider;
    public DriveViewModelFactory driveProvider;

    @Override
    public final Map getHiltViewModelMap() {
        // A capacity of 29 rounds up to a table of 32 with a threshold of 24, so the 21 puts below
        // never trigger a resize.
        LinkedHashMap map = new LinkedHashMap(29);
        // Keys are fully qualified class names in alphabetical order, and LinkedHashMap keeps that
        // insertion order for iteration.
        map.put("cyd.boskoop.viewmodels.BridgeClientViewModel", this.bridgeClientProvider);
        map.put("cyd.boskoop.viewmodels.BridgeServerViewModel", this.bridgeServerProvider);
        map.put("cyd.boskoop.viewmodels.ChangePasswordViewModel", this.changePasswordProvider);
        map.put("cyd.boskoop.viewmodels.ContactViewModel", this.contactProvider);
        map.put("cyd.boskoop.viewmodels.DriveMultiFileViewModel", this.driveMultiFileProvider);
        map.put("cyd.boskoop.viewmodels.DriveViewModel", this.driveProvider);
        map.put("cyd.boskoop.viewmodels.EditContactViewModel", this.editContactProvider);
        map.put("cyd.boskoop.viewmodels.GoogleCredsViewModel", this.googleCredsProvider);
        map.put("cyd.boskoop.viewmodels.ImportFileToDriveViewModel", this.importFileToDriveProvider);
        map.put("cyd.boskoop.viewmodels.KeyUpgradeViewModel", this.keyUpgradeProvider);
        map.put("cyd.boskoop.viewmodels.LanguageViewModel", this.languageProvider);
        map.put("cyd.boskoop.viewmodels.LoginViewModel", this.loginProvider);
        map.put("cyd.boskoop.viewmodels.MainActivityViewModel", MAIN_ACTIVITY_VIEW_MODEL_PROVIDER);
        map.put("cyd.boskoop.viewmodels.ProfilViewModel", this.profilProvider);
        map.put("cyd.boskoop.viewmodels.RecipientViewModel", this.recipientProvider);
        map.put("cyd.boskoop.viewmodels.RecoverAccountViewModel", this.recoverAccountProvider);
        map.put("cyd.boskoop.viewmodels.RegisterViewModel", this.registerProvider);
        map.put("cyd.boskoop.viewmodels.SettingViewModel", this.settingProvider);
        map.put("cyd.boskoop.viewmodels.SharedViewModel", this.sharedProvider);
        map.put("cyd.boskoop.viewmodels.SharedbyAppViewModel", this.sharedbyAppProvider);
        map.put("cyd.boskoop.viewmodels.WelcomeViewModel", this.welcomeProvider);
        // The map always holds 21 entries here, so the emptyMap branch is not taken; the
        // unmodifiable view stops callers from changing the entries.
        Map viewModels = map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map);
        return LazyClassKeyMap.of(viewModels);
    }

    @Override
    public final Map getHiltViewModelAssistedMap() {
        // Returns the shared empty map on every call, so no view model here has an assisted
        // factory.
        return Collections.emptyMap();
    }
}
