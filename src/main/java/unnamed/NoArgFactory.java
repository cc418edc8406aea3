package unnamed;

import cyd.boskoop.managers.RegexManager;
import cyd.boskoop.service.UserAssertService;

/**
 * Factory of a binding without provider dependencies; kind 9 is the user input checks.
 */
public final class NoArgFactory implements Provider2 {
    public final int kind;

    public NoArgFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        // Kind 9 is the only one the component builds. Each get() makes a new service.
        return new UserAssertService(new RegexManager());
    }
}
