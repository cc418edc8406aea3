package unnamed;

import android.content.Context;

import cyd.boskoop.service.CsrService;
import cyd.boskoop.service.keyupgrades.SigningKeyUpgrade;

/**
 * Factory over three providers; kind 6 is the signing key upgrade (context, user manager, CSR
 * service).
 */
public final class IndexedTripleArgFactory implements Provider2 {
    public final Provider2 first;
    public final Provider2 second;
    public final Provider2 third;
    public final int kind;

    public IndexedTripleArgFactory(Provider2 first, Provider2 second, Provider2 third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        // Kind 6 is the only one the component builds.
        return new SigningKeyUpgrade((Context) first.get(), (UserManagerInterface) second.get(), (CsrService) third.get());
    }
}
