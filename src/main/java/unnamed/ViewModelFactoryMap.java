package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import cyd.boskoop.viewmodels.MainActivityViewModel;
import cyd.boskoop.viewmodels.SharedbyAppViewModelFactory;

import dagger.internal.LazyClassKeyMap;
import dagger.internal.Provider;

/**
 * Maps fully qualified view model class names to their providers. Keys must match the class names
 * exactly.
 */
public final class ViewModelFactoryMap extends HiltViewModelComponent {
    public Provider sharedProvider;
    public SharedbyAppViewModelFactory sharedbyAppProvider;
    public BoskoopProvider googleCredsProvider;
    public Provider registerProvider;
    public Provider welcomeProvider;
    public Provider loginProvider;
    public Provider editContactProvider;
    public ViewModelFactory2 recoverAccountProvider;
    public Provider bridgeClientProvider;
    public Provider bridgeServerProvider;
    public Provider importFileToDriveProvider;
    public Provider recipientProvider;
    public Provider driveMultiFileProvider;
    public Provider settingProvider;
    public Provider keyUpgradeProvider;
    public Provider languageProvider;
    public Provider profilProvider;
    public ServiceProviderFactory changePasswordProvider;
    public Provider contactProvider;
    public Provider driveProvider;

    @Override
    public final Map getHiltViewModelMap() {
        // Capacity 29 rounds up to 32 buckets with a resize threshold of 24, so the 21 entries
        // below never cause a rehash. Insertion order is kept.
        LinkedHashMap map = new LinkedHashMap(29);
        // Fields are not checked. A field that is still null is stored as a null provider.
        map.put("cyd.boskoop.viewmodels.BridgeClientViewModel", this.bridgeClientProvider);
        map.put("cyd.boskoop.viewmodels.BridgeServerViewModel", this.bridgeServerProvider);
        // This factory must be built with caseIndex 2 to yield a ChangePasswordViewModel.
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
        // Not taken from a field: the view model has no dependencies, so its constructor is the
        // provider.
        map.put("cyd.boskoop.viewmodels.MainActivityViewModel", (Provider) MainActivityViewModel::new);
        map.put("cyd.boskoop.viewmodels.ProfilViewModel", this.profilProvider);
        map.put("cyd.boskoop.viewmodels.RecipientViewModel", this.recipientProvider);
        map.put("cyd.boskoop.viewmodels.RecoverAccountViewModel", this.recoverAccountProvider);
        map.put("cyd.boskoop.viewmodels.RegisterViewModel", this.registerProvider);
        map.put("cyd.boskoop.viewmodels.SettingViewModel", this.settingProvider);
        map.put("cyd.boskoop.viewmodels.SharedViewModel", this.sharedProvider);
        map.put("cyd.boskoop.viewmodels.SharedbyAppViewModel", this.sharedbyAppProvider);
        map.put("cyd.boskoop.viewmodels.WelcomeViewModel", this.welcomeProvider);
        // With 21 entries the map is never empty, so the result is always the unmodifiable view.
        Map viewModels = map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map);
        return LazyClassKeyMap.of(viewModels);
    }

    @Override
    public final Map getHiltViewModelAssistedMap() {
        // No view model here uses assisted injection.
        return Collections.emptyMap();
    }
}
