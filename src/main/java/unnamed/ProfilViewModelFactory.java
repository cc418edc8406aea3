/*
 * Builds a new ProfilViewModel on each get call from twelve providers. Each provider is resolved
 * at that moment and its result is cast to the type the view model's constructor takes. A new
 * FormValidator is created on every call rather than taken from a provider. The providers are kept
 * as given, so whether a dependency is shared across calls depends on how the component wrapped
 * that provider.
 */
package unnamed;

import android.app.Application;

import cyd.boskoop.service.AccountVerificationService;
import cyd.boskoop.service.FormValidator;
import cyd.boskoop.service.LockystarBackupService;
import cyd.boskoop.viewmodels.ProfilViewModel;

/**
 * Factory of the profile view model. Its form rules have no dependency and are made here.
 */
public final class ProfilViewModelFactory implements Provider2 {
    /**
     * Each field holds a provider, not a value: nothing is resolved until get runs, so building
     * the factory constructs no dependency.
     */
    public final Provider2 application;
    public final Provider2 tokenManager;
    public final Provider2 userManager;
    public final Provider2 eventBus;
    public final Provider2 exportManager;
    public final Provider2 desktopService;
    public final Provider2 accountManager;
    public final Provider2 userAssertService;
    public final Provider2 toastService;
    public final Provider2 driveClientProvider;
    public final Provider2 accountVerificationService;
    public final Provider2 backupService;

    public ProfilViewModelFactory(Provider2 application, Provider2 tokenManager, Provider2 userManager, Provider2 eventBus,
            Provider2 exportManager, Provider2 desktopService, Provider2 accountManager, Provider2 userAssertService,
            Provider2 toastService, Provider2 driveClientProvider, Provider2 accountVerificationService, Provider2 backupService) {
        // The component must pass the providers in exactly this order. They all share the type
        // Provider2, so a swap would only surface as a ClassCastException in get.
        this.application = application;
        this.tokenManager = tokenManager;
        this.userManager = userManager;
        this.eventBus = eventBus;
        this.exportManager = exportManager;
        this.desktopService = desktopService;
        this.accountManager = accountManager;
        this.userAssertService = userAssertService;
        this.toastService = toastService;
        this.driveClientProvider = driveClientProvider;
        this.accountVerificationService = accountVerificationService;
        this.backupService = backupService;
    }

    @Override
    public final Object get() {
        // The argument order follows ProfilViewModel's constructor, with the FormValidator eighth,
        // between the account manager and the user-assert service. A provider that returns the
        // wrong type throws ClassCastException here, when the view model is created.
        return new ProfilViewModel((Application) application.get(), (TokenProvider) tokenManager.get(), (UserManagerInterface) userManager.get(),
                (EventDispatcher2) eventBus.get(), (ExportManagerInterface) exportManager.get(), (DesktopRegistry) desktopService.get(),
                (AccountApi) accountManager.get(), new FormValidator(), (UserAssertHolder) userAssertService.get(), (MessageSink) toastService.get(),
                (ClientRegistry) driveClientProvider.get(), (AccountVerificationService) accountVerificationService.get(),
                (LockystarBackupService) backupService.get());
    }
}
