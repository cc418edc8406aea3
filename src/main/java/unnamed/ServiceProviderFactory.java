package unnamed;

import android.content.Context;

import cyd.boskoop.di.BoskoopSingletonProvider;
import cyd.boskoop.drives.desktop.DesktopDriveStrategy;
import cyd.boskoop.drives.google.GoogleDriveStrategy;
import cyd.boskoop.drives.microsoft.OneDriveStrategy;
import cyd.boskoop.drives.nextcloud.NextcloudDriveStrategy;
import cyd.boskoop.managers.CallBackManager;
import cyd.boskoop.managers.FileManager;
import cyd.boskoop.managers.TempFileImportManager;
import cyd.boskoop.managers.TempFileManager;
import cyd.boskoop.service.keyupgrades.KemKeyUpgrade;
import cyd.boskoop.viewmodels.ChangePasswordViewModel;

/**
 * One provider class serves ten bindings, chosen by caseIndex. What firstProvider and
 * secondProvider supply depends on the case.
 */
public final class ServiceProviderFactory implements gg0 {
    public final int caseIndex;
    public final gg0 firstProvider;
    public final gg0 secondProvider;

    public ServiceProviderFactory(gg0 firstProvider, gg0 secondProvider, int caseIndex) {
        this.caseIndex = caseIndex;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public final Object get() {
        int i = this.caseIndex;
        fg0 secondProvider = this.secondProvider;
        fg0 firstProvider = this.firstProvider;
        switch (i) {
            case 0: {
                // Case 0 also takes two dependencies from static providers, not only from the two
                // fields.
                GoldenRequestor requestor = BoskoopSingletonProvider.provideGoldenRequestor(
                        (AccountClient) AccountProviders.accountClientProvider.get(),
                        (HttpService) NetworkProviders.httpProvider.get(),
                        (PublicKeyHelper) firstProvider.get(), (VaultUtils) secondProvider.get());
                k80.c(requestor);
                return requestor;
            }

            case 1: {
                Context context = (Context) firstProvider.get();
                EventDispatcher2 dispatcher = (EventDispatcher2) secondProvider.get();
                return new CallBackManager(context, dispatcher);
            }

            case 2: {
                Session cache = (Session) firstProvider.get();
                UserAssertHolder result = (UserAssertHolder) secondProvider.get();
                return new ChangePasswordViewModel(cache, result);
            }

            case 3: {
                Context context = (Context) firstProvider.get();
                // The drive strategies in cases 3, 4, 6 and 7 receive secondProvider itself. No
                // get() is made on it here.
                return new DesktopDriveStrategy(context, secondProvider);
            }

            case 4: {
                Context context = (Context) firstProvider.get();
                return new GoogleDriveStrategy(context, secondProvider);
            }

            case 5: {
                Context context = (Context) firstProvider.get();
                Session session = (Session) secondProvider.get();
                return new KemKeyUpgrade(context, session);
            }

            case 6: {
                Context context = (Context) firstProvider.get();
                return new NextcloudDriveStrategy(context, secondProvider);
            }

            case 7: {
                Context context = (Context) firstProvider.get();
                return new OneDriveStrategy(context, secondProvider);
            }

            // Cases 8 and the default take FileManager first and Context second, the reverse of
            // the cases above.
            case 8: {
                FileManager manager = (FileManager) firstProvider.get();
                Context result = (Context) secondProvider.get();
                return new TempFileImportManager(manager, result);
            }

            // The default handles index 9 and any other value, so an unexpected caseIndex still
            // builds a TempFileManager.
            default: {
                FileManager manager = (FileManager) firstProvider.get();
                Context context = (Context) secondProvider.get();
                return new TempFileManager(manager, context);
            }
        }
    }
}
