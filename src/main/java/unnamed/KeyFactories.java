package unnamed;

import cyd.boskoop.di.BoskoopSingletonProvider;
import cyd.boskoop.service.AppKeyProvider;

/**
 * Factories of the two key bindings that have no dependency.
 */
public final class KeyFactories {
    public static final Provider2 APP_KEY_FACTORY = AppKeyProvider::new;

    public static final Provider2 RSA_KEY_MANAGER_FACTORY = () -> ProvisionChecks.checkNotNull(BoskoopSingletonProvider.provideRsaKeyManagerBC());
}
