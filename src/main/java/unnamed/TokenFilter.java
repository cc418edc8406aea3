package unnamed;

import digit.apimanagement.Token;

import java.util.Objects;
import java.util.function.Predicate;

/**
 * Finds the stored token of the same account as a given token (same provider and e-mail): kind 0
 * when it is replaced, kind 1 when it is removed.
 */
public final class TokenFilter implements Predicate<Token> {
    public final Token token;
    public final int kind;

    public TokenFilter(Token token, int kind) {
        this.token = token;
        this.kind = kind;
    }

    @Override
    public final boolean test(Token other) {
        return Objects.equals(token.getProvider(), other.getProvider())
                && Objects.equals(token.getEmail(), other.getEmail());
    }
}
