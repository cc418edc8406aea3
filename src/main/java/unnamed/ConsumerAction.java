/*
 * BiConsumer with two behaviours chosen by type at construction; the class that target must have
 * depends on that type.
 */
package unnamed;

import java.util.Map;
import java.util.function.BiConsumer;

public final class ConsumerAction implements BiConsumer {
    public final int type;
    public final Object target;

    public ConsumerAction(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                SettingsManager settingsManager = (SettingsManager) this.target;
                Map<String, String> map = (Map) obj;
                Throwable th = (Throwable) obj2;
                // Type 0 only clears the SettingsManager's pending load reference.
                settingsManager.pendingLoad = null;
                return;
            // Every nonzero type copies the pair into the target Map, replacing any earlier value
            // for the same key.
            default:
                ((Map) this.target).put((String) obj, (String) obj2);
                return;
        }
    }
}
