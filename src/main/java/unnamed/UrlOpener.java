package unnamed;

/**
 * Implemented by BrowserOpener.
 */
public interface UrlOpener {
    void openUrl(String url);
}
