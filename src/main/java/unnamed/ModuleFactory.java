package unnamed;

import cyd.boskoop.di.BoskoopSingletonProvider;
import cyd.boskoop.di.KotlinSingletonProvider;

/**
 * Factory of the module methods; kind picks the method. Kinds 0-3 are the drive identifiers of the
 * Kotlin module (desktop, Google Drive, Nextcloud, OneDrive); kind 4 is the PQ encryption manager,
 * whose owner is the default tool provider.
 */
public final class ModuleFactory implements Provider2 {
    public final int kind;
    public final Object owner;

    public ModuleFactory(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return ProvisionChecks.checkNotNull(((KotlinSingletonProvider) owner).desktop());
            case 1:
                return ProvisionChecks.checkNotNull(((KotlinSingletonProvider) owner).googleDrive());
            case 2:
                return ProvisionChecks.checkNotNull(((KotlinSingletonProvider) owner).nextcloud());
            case 3:
                return ProvisionChecks.checkNotNull(((KotlinSingletonProvider) owner).oneDrive());
            default:
                return ProvisionChecks.checkNotNull(BoskoopSingletonProvider.providePQDigitEncryptManager((ComponentHolder) ((Provider2) owner).get()));
        }
    }
}
