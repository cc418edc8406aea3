package unnamed;

import cyd.boskoop.managers.TokenManager;

/**
 * Factory over four providers; kind 6 is the token manager (encrypted file manager, encryption,
 * token list, user manager).
 */
public final class QuadArgFactory implements Provider2 {
    public final Provider2 first;
    public final Provider2 second;
    public final Provider2 third;
    public final Provider2 fourth;
    public final int kind;

    public QuadArgFactory(Provider2 first, Provider2 second, Provider2 third, Provider2 fourth, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        // Kind 6 is the only one the component builds.
        return new TokenManager((ContactRepository2) first.get(), (AccountRepository) second.get(), (TokenStore) third.get(),
                (UserManagerInterface) fourth.get());
    }
}
