/*
 * Pairs a copy-on-write listener set with a volatile callback reference whose latest value is
 * visible across threads.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArraySet;

public final class CallbackHolder {
    public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet<>();
    public volatile androidx.activity.a callback;
}
