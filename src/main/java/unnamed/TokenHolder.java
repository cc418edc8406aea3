/*
 * Mutable holder for a single Token, null until assigned.
 */
package unnamed;

import digit.apimanagement.Token;

public final class TokenHolder {
    public Token token;
}
