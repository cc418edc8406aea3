/*
 * Provides one of two objects, chosen by the constructor that was used: kind 0 builds a
 * RecoverAccountViewModel and kind 1 a UserManager, each from the stored providers. Each get call
 * constructs a new object.
 */
package unnamed;

import com.google.gson.Gson;

import cyd.boskoop.di.BoskoopSingletonProvider;
import cyd.boskoop.managers.AccountManager;
import cyd.boskoop.managers.UserManager;
import cyd.boskoop.viewmodels.RecoverAccountViewModel;

public final class ViewModelFactory2 implements Provider2
{
    public final int kind;
    public final Provider2 providerB;
    public final Provider2 providerC;
    public final Provider2 providerD;
    public final Provider2 providerE;
    public final Provider2 providerF;

    /**
     * Arguments arrive in the order C, D, E, B, F, unlike the other constructor; get casts C, D, E
     * and F back to these factory types.
     */
    public ViewModelFactory2(final SingleArgFactory providerC, final SingleArgFactory providerD, final TripleArgFactory
            providerE, final Provider2 providerB, final ModuleFactory providerF) {
        super();
        this.kind = 1;
        this.providerC = providerC;
        this.providerD = providerD;
        this.providerE = providerE;
        this.providerB = providerB;
        this.providerF = providerF;
    }

    public ViewModelFactory2(final Provider2 providerB, final Provider2 providerC, final Provider2 providerD, final Provider2 providerE, final Provider2 providerF) {
        super();
        this.kind = 0;
        this.providerB = providerB;
        this.providerC = providerC;
        this.providerD = providerD;
        this.providerE = providerE;
        this.providerF = providerF;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                // providerC is handed on as a provider without being resolved, while the others
                // are resolved now; Gson comes from the singleton provider and must be non-null.
                final UserAssertHolder holder = (UserAssertHolder)this.providerB.get();
                final EventDispatcher2 dispatcher = (EventDispatcher2)this.providerD.get();
                final Gson gson = ProvisionChecks.checkNotNull(BoskoopSingletonProvider.provideGson());
                final UserManager userManager = (UserManager)this.providerE.get();
                final AccountManager accountManager = (AccountManager)this.providerF.get();
                return new RecoverAccountViewModel(holder, this.providerC, dispatcher, gson, userManager, accountManager);
            }
            default: {
                // Reached for any kind other than 0, which only the first constructor sets; the
                // casts throw if the providers are of other types.
                return new UserManager((ComponentHolder)((SingleArgFactory)this.providerC).get(), (FileManager2)((SingleArgFactory)this.providerD).get(), (ContactRepository2)((TripleArgFactory)this.providerE).get(), (EventDispatcher2)this.providerB.get(), (AccountRepository)((ModuleFactory)this.providerF).get());
            }
        }
    }
}
