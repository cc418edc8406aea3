package unnamed;

import java.util.Map;
import java.util.function.BiConsumer;

/**
 * Settings callbacks selected by kind: 0 ends a settings load (SettingsManager.pendingLoad is
 * cleared, so the next reload fetches again), 1 puts an entry into the target map.
 */
public final class SettingsBiConsumer implements BiConsumer {
    public final int kind;
    public final Object target;

    public SettingsBiConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object first, Object second) {
        switch (kind) {
            case 0:
                SettingsManager manager = (SettingsManager) target;
                synchronized (manager) {
                    manager.pendingLoad = null;
                }
                return;
            case 1:
                ((Map) target).put(first, second);
                return;
            default:
                throw new IllegalStateException("No settings callback of kind " + kind);
        }
    }
}
