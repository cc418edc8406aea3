/*
 * A provider that builds one of 17 objects, picked by switchId, from the one value of its wrapped
 * provider. Ids 0–4 go through the singleton module's bind and provide methods, and
 * checkNotNullFromProvides rejects a null result. Ids 5–15 and any other id call constructors
 * directly. Each call to get builds or asks again, since this class keeps no cached instance.
 */
package unnamed;

import android.content.Context;

import cyd.boskoop.auth.LockystarRequestAuthenticator;
import cyd.boskoop.bridge.BridgeManager;
import cyd.boskoop.di.BoskoopSingletonProvider;
import cyd.boskoop.managers.Chooser.ChooserManager;
import cyd.boskoop.managers.ExportManager;
import cyd.boskoop.managers.FileManager;
import cyd.boskoop.service.BrowserOpener;
import cyd.boskoop.service.CsrService;
import cyd.boskoop.service.DesktopService;
import cyd.boskoop.service.EncryptedSharedPrefsHelper;
import cyd.boskoop.service.TimeService;
import cyd.boskoop.service.ToastService;
import cyd.boskoop.service.interfaces.IAppKeyProvider;
import cyd.boskoop.viewmodels.GoogleCredsViewModel;

import dagger.internal.Preconditions;

import java.util.Set;

public final class SingleArgFactory implements Provider2 {
    public final Provider2 provider;

    /**
     * Fixed at construction; ids outside 0–15 build a ToastService.
     */
    public final int switchId;

    public SingleArgFactory(Provider2 factory, int i) {
        this.switchId = i;
        this.provider = factory;
    }

    @Override
    public final Object get() {
        switch (this.switchId) {
            case 0:
                // Each branch calls provider.get again and casts its value to the type that branch
                // needs.
                IAppKeyManager appKeyManager = BoskoopSingletonProvider.bindAppKeyManager((Context) this.provider.get());
                Preconditions.checkNotNullFromProvides(appKeyManager);
                return appKeyManager;
            case 1:
                EventDispatcher2 eventBus = BoskoopSingletonProvider.bindEventBus((Context) this.provider.get());
                Preconditions.checkNotNullFromProvides(eventBus);
                return eventBus;
            case 2:
                IAppKeyProvider formatter = BoskoopSingletonProvider.bindFormatter((IAppKeyProvider) this.provider.get());
                Preconditions.checkNotNullFromProvides(formatter);
                return formatter;
            case 3:
                GlobalExceptionHandler globalExceptionHandler = BoskoopSingletonProvider.bindsGlobalExceptionHandler((EventDispatcher2) this.provider.get());
                Preconditions.checkNotNullFromProvides(globalExceptionHandler);
                return globalExceptionHandler;
            case 4:
                // Three provider-less singletons, each checked for null, are combined with the
                // provider's KeyCodec, and the combined result is checked as well.
                ComponentHolder provideDefaultToolProvider = BoskoopSingletonProvider.provideDefaultToolProvider(Preconditions.checkNotNullFromProvides(BoskoopSingletonProvider.provideAESKeyManager()), Preconditions.checkNotNullFromProvides(BoskoopSingletonProvider.provideCYDFileGenerator()), Preconditions.checkNotNullFromProvides(BoskoopSingletonProvider.provideEncryptManager()), (KeyCodec) this.provider.get());
                Preconditions.checkNotNullFromProvides(provideDefaultToolProvider);
                return provideDefaultToolProvider;
            case 5:
                return new BridgeManager((Context) this.provider.get());
            case 6:
                return new BrowserOpener((Context) this.provider.get());
            case 7:
                return new ChooserManager((Context) this.provider.get());
            case 8:
                // The provider itself is passed, not its value, so nothing is fetched from it
                // here.
                return new CsrService(this.provider);
            case 9:
                return new DesktopService((Set) this.provider.get());
            case 10:
                return new EncryptedSharedPrefsHelper((IAppKeyProvider) this.provider.get());
            case 11:
                return new ExportManager((Context) this.provider.get());
            case 12:
                return new FileManager((Context) this.provider.get());
            case 13:
                return new GoogleCredsViewModel((SettingsProvider) this.provider.get());
            case 14:
                return new LockystarRequestAuthenticator((UserManagerInterface) this.provider.get());
            case 15:
                return new TimeService((Context) this.provider.get());
            default:
                return new ToastService((Context) this.provider.get());
        }
    }
}
