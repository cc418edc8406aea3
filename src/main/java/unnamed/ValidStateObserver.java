package unnamed;

/**
 * UpdateProfilFragment's name for ResultObserver (the same merged observer; kind 10 there).
 */
public final class ValidStateObserver extends ResultObserver {
    public ValidStateObserver(int kind, Object target) {
        super(kind, target);
    }
}
