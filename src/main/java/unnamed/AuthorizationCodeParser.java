package unnamed;

/**
 * Reads the authorization code out of the redirect a drive sign-in comes back with.
 */
public interface AuthorizationCodeParser {
    /**
     * The "code" query parameter of the redirect URI; null when the redirect has none (the user
     * refused, or the provider reported an error).
     */
    String parseCode(String redirect);
}
