package unnamed;

import digit.apimanagement.Token;

import java.util.Objects;
import java.util.function.Predicate;

/**
 * Keeps the tokens of one drive account: the given provider ("GoogleDrive", "MSOneDrive",
 * "Nextcloud", "Desktop") and e-mail.
 */
public final class TokenPredicate implements Predicate<Token> {
    public final String service;
    public final String email;

    public TokenPredicate(String service, String email) {
        this.service = service;
        this.email = email;
    }

    @Override
    public final boolean test(Token token) {
        return Objects.equals(service, token.getProvider()) && Objects.equals(email, token.getEmail());
    }
}
