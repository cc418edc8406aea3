/*
 * Builds a new ContactViewModel on each get(), pulling one instance from each of six providers and
 * casting it to the type the constructor takes.
 */
package unnamed;

import android.content.Context;

import cyd.boskoop.viewmodels.ContactViewModel;

/**
 * Factory of the contact list view model.
 */
public final class ContactViewModelFactory implements Provider2 {
    public final Provider2 context;
    public final Provider2 contactManager;
    public final Provider2 toastService;
    public final Provider2 exportManager;
    public final Provider2 tempFileManager;
    public final Provider2 eventBus;

    public ContactViewModelFactory(Provider2 context, Provider2 contactManager, Provider2 toastService, Provider2 exportManager,
            Provider2 tempFileManager, Provider2 eventBus) {
        this.context = context;
        this.contactManager = contactManager;
        this.toastService = toastService;
        this.exportManager = exportManager;
        this.tempFileManager = tempFileManager;
        this.eventBus = eventBus;
    }

    @Override
    public final Object get() {
        // The providers are read in constructor order at every call. A provider returning the
        // wrong type fails here with ClassCastException, not when the factory is built.
        return new ContactViewModel((Context) context.get(), (ContactRepository) contactManager.get(), (MessageSink) toastService.get(),
                (ExportManagerInterface) exportManager.get(), (TaskCallback) tempFileManager.get(), (EventDispatcher2) eventBus.get());
    }
}
