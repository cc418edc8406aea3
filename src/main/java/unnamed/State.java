package unnamed;

/**
 * Whether a form of the recovery screens is valid (on) or not.
 */
public final class State {
    public final boolean isOn;

    public State(boolean isOn) {
        this.isOn = isOn;
    }
}
