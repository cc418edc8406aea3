package unnamed;

/**
 * The onboarding back-press handler under the name the already-have-an-account screen uses.
 */
public final class BackPressHandler extends BackPressedCallback {
    public BackPressHandler(int kind, boolean enabled) {
        super(kind, enabled);
    }
}
