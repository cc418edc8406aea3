package unnamed;

import android.content.Context;

import cyd.boskoop.di.BoskoopSingletonProvider;
import cyd.boskoop.managers.AccountManager;
import cyd.boskoop.managers.ContactManager;

/**
 * Factory over eight providers. Built with the temporary file manager third it makes the contact
 * manager; built with the contact manager fifth it makes the account manager, whose Gson comes from
 * the module.
 */
public final class OctArgFactory implements Provider2 {
    public final int kind;
    public final Provider2 p1;
    public final Provider2 p2;
    public final Provider2 p3;
    public final Provider2 p4;
    public final Provider2 p5;
    public final Provider2 p6;
    public final Provider2 p7;
    public final Provider2 p8;

    /**
     * The contact manager: context, file manager, temporary files, encrypted files, user manager,
     * toasts, token manager, golden requestor.
     */
    public OctArgFactory(Provider2 context, Provider2 fileManager, DualArgFactory tempFileManager, Provider2 encryptedFileManager,
            Provider2 userManager, SingleArgFactory toastService, QuadArgFactory tokenManager, Provider2 goldenRequestor) {
        this(0, context, fileManager, tempFileManager, encryptedFileManager, userManager, toastService, tokenManager, goldenRequestor);
    }

    /**
     * The account manager: default tools, user manager, file manager, encryption, contact manager,
     * token manager, encrypted files, event bus.
     */
    public OctArgFactory(Provider2 defaultTool, Provider2 userManager, Provider2 fileManager, Provider2 encryptManager,
            OctArgFactory contactManager, QuadArgFactory tokenManager, Provider2 encryptedFileManager, Provider2 eventBus) {
        this(1, defaultTool, userManager, fileManager, encryptManager, contactManager, tokenManager, encryptedFileManager, eventBus);
    }

    private OctArgFactory(int kind, Provider2 p1, Provider2 p2, Provider2 p3, Provider2 p4, Provider2 p5, Provider2 p6,
            Provider2 p7, Provider2 p8) {
        this.kind = kind;
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
        this.p4 = p4;
        this.p5 = p5;
        this.p6 = p6;
        this.p7 = p7;
        this.p8 = p8;
    }

    @Override
    public final Object get() {
        if (kind == 0) {
            return new ContactManager((Context) p1.get(), (FileManager2) p2.get(), (TaskCallback) p3.get(), (ContactRepository2) p4.get(),
                    (UserManagerInterface) p5.get(), (MessageSink) p6.get(), (TokenProvider) p7.get(), (AccountKey) p8.get());
        }
        return new AccountManager(ProvisionChecks.checkNotNull(BoskoopSingletonProvider.provideGson()), (ComponentHolder) p1.get(),
                (UserManagerInterface) p2.get(), (FileManager2) p3.get(), (AccountRepository) p4.get(), (ContactRepository) p5.get(),
                (TokenProvider) p6.get(), (ContactRepository2) p7.get(), (EventDispatcher2) p8.get());
    }
}
