package unnamed;

import java.util.function.Predicate;

/**
 * Predicates on EventDispatcher2 subscriptions ({subscriber, method, main thread}), selected by
 * kind: 2 matches the subscriptions of one subscriber.
 */
public final class SubscriberMatcher implements Predicate {
    public final int kind;
    public final Object subscriber;

    public SubscriberMatcher(int kind, Object subscriber) {
        this.kind = kind;
        this.subscriber = subscriber;
    }

    @Override
    public final boolean test(Object o) {
        if (kind != 2) {
            throw new IllegalStateException("No subscription match of kind " + kind);
        }
        return ((Object[]) o)[0] == subscriber;
    }
}
