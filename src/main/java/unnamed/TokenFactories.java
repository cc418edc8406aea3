package unnamed;

import cyd.boskoop.managers.TokenList;

/**
 * Factory of the token list binding, which has no dependency.
 */
public final class TokenFactories {
    public static final Provider2 TOKEN_LIST_FACTORY = TokenList::new;
}
