/*
 * Builds a new DriveViewModel on each get(), taking each dependency from its Provider2 at that
 * moment and casting it to the type of its constructor slot. Three arguments come from elsewhere:
 * a fresh AsyncExecutor, the encrypt manager from BoskoopSingletonProvider with a null check, and
 * goldenRequestor, which is passed as the provider itself rather than resolved. No instance is
 * cached here, so two calls give two view models.
 */
package unnamed;

import android.content.Context;

import cyd.boskoop.di.BoskoopSingletonProvider;
import cyd.boskoop.service.AccountVerificationService;
import cyd.boskoop.service.AsyncExecutor;
import cyd.boskoop.viewmodels.DriveViewModel;

/**
 * Factory of the drive view model. Its task runner and payload cipher have no dependency and are
 * made here; the golden requestor goes in as its provider.
 */
public final class DriveViewModelFactory implements Provider2 {
    /**
     * Providers rather than instances, so nothing is resolved until get() runs.
     */
    public final Provider2 context;
    public final Provider2 eventBus;
    public final Provider2 driveClientProvider;
    public final Provider2 tokenManager;
    public final Provider2 fileManager;
    public final Provider2 tempFileManager;
    public final Provider2 encryptedFileManager;
    public final Provider2 userManager;
    public final Provider2 encryptManager;
    public final Provider2 chooserManager;
    public final Provider2 exportManager;
    public final Provider2 desktopService;
    public final Provider2 encryptedPrefs;
    public final Provider2 tempFileImportManager;
    public final Provider2 secureSettings;
    public final Provider2 goldenRequestor;
    public final Provider2 accountVerificationService;
    public final Provider2 contactManager;

    /**
     * Eighteen providers, stored in the same order. Each is cast by its place in get(), not by its
     * name, so a provider passed in the wrong place fails with a ClassCastException only when
     * get() is called.
     */
    public DriveViewModelFactory(Provider2 context, Provider2 eventBus, Provider2 driveClientProvider, Provider2 tokenManager,
            Provider2 fileManager, Provider2 tempFileManager, Provider2 encryptedFileManager, Provider2 userManager,
            Provider2 encryptManager, Provider2 chooserManager, Provider2 exportManager, Provider2 desktopService,
            Provider2 encryptedPrefs, Provider2 tempFileImportManager, Provider2 secureSettings, Provider2 goldenRequestor,
            Provider2 accountVerificationService, Provider2 contactManager) {
        this.context = context;
        this.eventBus = eventBus;
        this.driveClientProvider = driveClientProvider;
        this.tokenManager = tokenManager;
        this.fileManager = fileManager;
        this.tempFileManager = tempFileManager;
        this.encryptedFileManager = encryptedFileManager;
        this.userManager = userManager;
        this.encryptManager = encryptManager;
        this.chooserManager = chooserManager;
        this.exportManager = exportManager;
        this.desktopService = desktopService;
        this.encryptedPrefs = encryptedPrefs;
        this.tempFileImportManager = tempFileImportManager;
        this.secureSettings = secureSettings;
        this.goldenRequestor = goldenRequestor;
        this.accountVerificationService = accountVerificationService;
        this.contactManager = contactManager;
    }

    @Override
    public final Object get() {
        // Argument order follows the DriveViewModel constructor: for example encryptedFileManager
        // fills the ContactRepository2 slot and encryptManager the AccountRepository slot. The
        // checked encrypt manager goes right after it.
        return new DriveViewModel((Context) context.get(), (EventDispatcher2) eventBus.get(), (ClientRegistry) driveClientProvider.get(),
                new AsyncExecutor(), (TokenProvider) tokenManager.get(), (FileManager2) fileManager.get(), (TaskCallback) tempFileManager.get(),
                (ContactRepository2) encryptedFileManager.get(), (UserManagerInterface) userManager.get(), (AccountRepository) encryptManager.get(),
                ProvisionChecks.checkNotNull(BoskoopSingletonProvider.provideEncryptManager()), (ChooserHolder) chooserManager.get(),
                (ExportManagerInterface) exportManager.get(), (DesktopRegistry) desktopService.get(), (PreferencesStore) encryptedPrefs.get(),
                (HttpRequestMarker) tempFileImportManager.get(), (SettingsProvider) secureSettings.get(), goldenRequestor,
                (AccountVerificationService) accountVerificationService.get(), (ContactRepository) contactManager.get());
    }
}
