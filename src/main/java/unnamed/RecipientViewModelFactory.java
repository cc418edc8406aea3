/*
 * Creates a new RecipientViewModel on each get call. Seven of its eight providers are resolved at
 * that moment, and each result is cast to the constructor's parameter type.
 */
package unnamed;

import android.content.Context;

import cyd.boskoop.managers.ContactManager;
import cyd.boskoop.viewmodels.RecipientViewModel;

/**
 * Factory of the recipients view model. The golden requestor goes in as its provider.
 */
public final class RecipientViewModelFactory implements Provider2 {
    public final Provider2 context;
    public final Provider2 contactManager;
    public final Provider2 encryptManager;
    public final Provider2 tempFileManager;
    public final Provider2 driveClientProvider;
    public final Provider2 userManager;
    /**
     * Passed unresolved, so the view model decides when, and whether, to get the golden requestor.
     */
    public final Provider2 goldenRequestor;
    public final Provider2 secureSettings;

    public RecipientViewModelFactory(Provider2 context, Provider2 contactManager, Provider2 encryptManager, Provider2 tempFileManager,
            Provider2 driveClientProvider, Provider2 userManager, Provider2 goldenRequestor, Provider2 secureSettings) {
        this.context = context;
        this.contactManager = contactManager;
        this.encryptManager = encryptManager;
        this.tempFileManager = tempFileManager;
        this.driveClientProvider = driveClientProvider;
        this.userManager = userManager;
        this.goldenRequestor = goldenRequestor;
        this.secureSettings = secureSettings;
    }

    @Override
    public final Object get() {
        // The order must match the RecipientViewModel constructor, including the tempFileManager
        // result cast to TaskCallback and encryptManager cast to AccountRepository. A mismatch
        // throws ClassCastException at creation.
        return new RecipientViewModel((Context) context.get(), (ContactManager) contactManager.get(), (AccountRepository) encryptManager.get(),
                (TaskCallback) tempFileManager.get(), (ClientRegistry) driveClientProvider.get(), (UserManagerInterface) userManager.get(),
                goldenRequestor, (SettingsProvider) secureSettings.get());
    }
}
