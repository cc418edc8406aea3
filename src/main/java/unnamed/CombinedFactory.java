/*
 * Dependency provider whose kind picks what get() builds: an AccessState, a list of key upgrades,
 * or an OrganizationManager. It resolves both stored providers on every call, so kinds 0 and 2
 * return a new object each time.
 */
package unnamed;

import cyd.boskoop.di.BoskoopSingletonProvider;
import cyd.boskoop.managers.OrganizationManager;
import cyd.boskoop.service.AccessState;
import cyd.boskoop.service.CsrService;
import cyd.boskoop.service.keyupgrades.KemKeyUpgrade;
import cyd.boskoop.service.keyupgrades.SigningKeyUpgrade;

import java.util.List;

public final class CombinedFactory implements Provider2 {

    public final int kind;
    public final Provider2 dependency1;
    public final Provider2 dependency2;

    /**
     * Fixes kind at 2, so get() takes the default branch and builds an OrganizationManager.
     */
    public CombinedFactory(Provider2 dependency2, SingleArgFactory boskoopProvider) {
        this.kind = 2;
        this.dependency2 = dependency2;
        this.dependency1 = boskoopProvider;
    }

    public CombinedFactory(Provider2 dependency1, Provider2 dependency2, int kind) {
        this.kind = kind;
        this.dependency1 = dependency1;
        this.dependency2 = dependency2;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        Provider2 dependency1 = this.dependency1;
        Provider2 dependency2 = this.dependency2;
        switch (kind) {
            case 0:
                // dependency1 must be a SingleArgFactory here, otherwise the cast fails with
                // ClassCastException.
                return new AccessState((TimeSource) ((SingleArgFactory) dependency1).get(), (EventDispatcher2) dependency2.get());
            case 1:
                List<KeyUpgrade> upgrades = BoskoopSingletonProvider.provideKeyUpgrades((KemKeyUpgrade) ((DualArgFactory) dependency1).get(), (SigningKeyUpgrade) ((IndexedTripleArgFactory) dependency2).get());
                // The upgrade list is passed to ViewDragCallback.checkProvided before it is
                // returned.
                ViewDragCallback.checkProvided(upgrades);
                return upgrades;
            // Every kind other than 0 and 1 lands here, not only 2.
            default:
                UserManagerInterface userManager = (UserManagerInterface) dependency2.get();
                CsrService csrService = (CsrService) ((SingleArgFactory) dependency1).get();
                return new OrganizationManager(userManager, csrService);

        }
    }
}
