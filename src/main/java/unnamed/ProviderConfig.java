package unnamed;

/**
 * The sign-in configuration a token provider is built with; the Nextcloud provider needs none
 * and gets null.
 */
public interface ProviderConfig {
}
