/*
 * Acts as a Provider2 that builds one of ten kinds of object on each get(), with caseIndex
 * choosing which. The two Provider2 fields supply the constructor arguments. Most cases resolve
 * both on every call and make a new object each time; the drive-strategy cases resolve only the
 * first. Case 0 returns whatever the golden requestor provider gives back.
 */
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

import dagger.internal.Preconditions;

/**
 * One provider class serves ten bindings, chosen by caseIndex. What firstProvider and
 * secondProvider supply depends on the case.
 */
public final class DualArgFactory implements Provider2 {
    /**
     * Values 0 to 8 pick their own case; 9, negatives and anything larger all build a
     * TempFileManager.
     */
    public final int caseIndex;
    public final Provider2 firstProvider;
    public final Provider2 secondProvider;

    /**
     * The index comes last in the parameters but first among the fields.
     */
    public DualArgFactory(Provider2 firstProvider, Provider2 secondProvider, int caseIndex) {
        this.caseIndex = caseIndex;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public final Object get() {
        int i = this.caseIndex;
        Provider2 secondProvider = this.secondProvider;
        Provider2 firstProvider = this.firstProvider;
        switch (i) {
            case 0: {
                // Case 0 also takes two dependencies from static providers, not only from the two
                // fields.
                AccountKey requestor = BoskoopSingletonProvider.provideGoldenRequestor(
                        Preconditions.checkNotNullFromProvides(BoskoopSingletonProvider.provideRequestBuilder()),
                        Preconditions.checkNotNullFromProvides(BoskoopSingletonProvider.provideResponseConverter()),
                        (SettingsProvider) firstProvider.get(), (RequestAuthenticator) secondProvider.get());
                // Throws a NullPointerException if the provider method returned null, so a missing
                // requestor fails here and not at its first use.
                Preconditions.checkNotNullFromProvides(requestor);
                return requestor;
            }

            case 1: {
                // Case 1 needs a Context first and an EventDispatcher2 second.
                Context context = (Context) firstProvider.get();
                EventDispatcher2 dispatcher = (EventDispatcher2) secondProvider.get();
                return new CallBackManager(context, dispatcher);
            }

            case 2: {
                // Case 2 needs a UserManagerInterface first and a UserAssertHolder second.
                UserManagerInterface cache = (UserManagerInterface) firstProvider.get();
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
                // Unlike the strategy cases, the second dependency is resolved here, at each
                // get().
                UserManagerInterface session = (UserManagerInterface) secondProvider.get();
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
                // A provider bound in the Context-first order of the earlier cases fails this cast
                // with a ClassCastException.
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
