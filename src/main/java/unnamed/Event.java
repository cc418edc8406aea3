package unnamed;

/**
 * A one-time message of the recovery screens: a Signal (where to go next) or an AccountState
 * (what the e-mail lookup found).
 */
public final class Event {
    public final Object content;

    public Event(Object content) {
        this.content = content;
    }
}
