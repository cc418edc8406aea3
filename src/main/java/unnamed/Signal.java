package unnamed;

/**
 * Tells a recovery screen where to go next.
 */
public final class Signal {
    public final Navigation state;

    public Signal(Navigation state) {
        this.state = state;
    }
}
