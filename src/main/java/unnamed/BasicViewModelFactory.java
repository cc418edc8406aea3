package unnamed;

import android.content.Context;

import cyd.boskoop.di.BoskoopSingletonProvider;
import cyd.boskoop.service.AccountVerificationService;
import cyd.boskoop.service.AsyncExecutor;
import cyd.boskoop.service.CsrService;
import cyd.boskoop.service.HttpErrorMessageProvider;
import cyd.boskoop.service.LockystarBackupService;
import cyd.boskoop.viewmodels.BridgeClientViewModel;
import cyd.boskoop.viewmodels.BridgeServerViewModel;
import cyd.boskoop.viewmodels.KeyUpgradeViewModel;
import cyd.boskoop.viewmodels.RegisterViewModel;
import cyd.boskoop.viewmodels.SharedViewModel;
import cyd.boskoop.viewmodels.WelcomeViewModel;

import java.util.List;

/**
 * Factory over four providers of the view model component; kind picks what get() builds. Kinds 0
 * and 3 are not view models but the account verification and backup services the drive, profile
 * and key upgrade view models share. Built without a kind it makes the key upgrade view model.
 */
public final class BasicViewModelFactory implements Provider2 {
    public final Provider2 first;
    public final Provider2 second;
    public final Provider2 third;
    public final Provider2 fourth;
    public final int kind;

    public BasicViewModelFactory(Provider2 first, Provider2 second, Provider2 third, Provider2 fourth, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.kind = kind;
    }

    /**
     * The key upgrade view model: user manager, contact manager, backup service, key upgrades.
     */
    public BasicViewModelFactory(Provider2 userManager, Provider2 contactManager, BasicViewModelFactory backupService, Provider2 keyUpgrades) {
        this(userManager, contactManager, backupService, keyUpgrades, -1);
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return new AccountVerificationService((Context) first.get(), (UserManagerInterface) second.get(), (CsrService) third.get(),
                        (MessageSink) fourth.get());
            case 1:
                return new BridgeClientViewModel(ProvisionChecks.checkNotNull(BoskoopSingletonProvider.provideGson()), (BridgeManagerInterface) first.get(),
                        (ComponentHolder) second.get(), (AccountApi) third.get(), (UserManagerInterface) fourth.get());
            case 2:
                return new BridgeServerViewModel((BridgeManagerInterface) first.get(), (ComponentHolder) second.get(), (AccountApi) third.get(),
                        (UserManagerInterface) fourth.get());
            case 3:
                // The golden requestor goes in as its provider; the backup service resolves it when it
                // needs it.
                return new LockystarBackupService((Context) first.get(), (UserManagerInterface) second.get(), third, new AsyncExecutor(),
                        (MessageSink) fourth.get(), new HttpErrorMessageProvider());
            case 4:
                return new RegisterViewModel((UserAssertHolder) first.get(), (UserManagerInterface) second.get(), (EventDispatcher2) third.get(),
                        fourth, new HttpErrorMessageProvider());
            case 5:
                return new SharedViewModel((EventDispatcher2) first.get(), (TokenProvider) second.get(), (ContactRepository) third.get(),
                        (TaskCallback) fourth.get());
            case 7:
                return new WelcomeViewModel((AccountApi) first.get(), (EventDispatcher2) second.get(), (SettingsProvider) third.get(),
                        (UrlOpener) fourth.get());
            default:
                return new KeyUpgradeViewModel((UserManagerInterface) first.get(), (ContactRepository) second.get(),
                        (LockystarBackupService) third.get(), (List) fourth.get());
        }
    }
}
