/*
 * Builds a new SharedbyAppViewModel on every get() call. The application and ChooserHolder go
 * through the constructor. The token storage, contact repository and event bus are then assigned
 * to the model's fields from their providers, and only after that is the model returned.
 */
package cyd.boskoop.viewmodels;

import android.app.Application;

import unnamed.ChooserHolder;
import unnamed.ContactRepository;
import unnamed.EventDispatcher2;
import unnamed.Provider2;
import unnamed.TokenProvider;

public final class SharedbyAppViewModelFactory implements Provider2{

    public SharedbyAppViewModelFactory(Provider2 applicationProvider, Provider2 toolProvider, Provider2 tokenStorageProvider, Provider2 contactManagerProvider, Provider2 eventBusProvider) {
        this.applicationProvider = applicationProvider;
        this.toolProvider = toolProvider;
        this.tokenStorageProvider = tokenStorageProvider;
        this.contactManagerProvider = contactManagerProvider;
        this.eventBusProvider = eventBusProvider;
    }

    @Override
    public final Object get() {
        // Each provider's get() is called once per model, in this order, and its result is cast to
        // the type the model expects; a mismatched type throws ClassCastException.
        Application application = (Application)applicationProvider.get();
        ChooserHolder chooserHolder = (ChooserHolder)toolProvider.get();
        SharedbyAppViewModel model = new SharedbyAppViewModel(application, chooserHolder);
        model._tokenStorage = (TokenProvider)this.tokenStorageProvider.get();
        model._contactManager = (ContactRepository)this.contactManagerProvider.get();
        model.eventBus = (EventDispatcher2) this.eventBusProvider.get();
        return model;
    }

    public final Provider2 applicationProvider;
    public final Provider2 tokenStorageProvider;
    public final Provider2 toolProvider;
    public final Provider2 contactManagerProvider;
    public final Provider2 eventBusProvider;
}
