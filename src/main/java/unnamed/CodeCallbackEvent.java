package unnamed;

/**
 * The authorization code that a sign-in redirect brought back to the app.
 */
public final class CodeCallbackEvent {
    public final String code;

    public CodeCallbackEvent(String code) {
        this.code = code;
    }
}
