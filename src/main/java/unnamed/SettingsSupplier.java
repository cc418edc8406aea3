/*
 * A Supplier whose get() runs one settings fetch on SettingsManager, chosen by kind.
 */
package unnamed;

import java.util.concurrent.CompletionException;
import java.util.function.Supplier;

/**
 * Settings loads selected by kind: 2 fetches the settings from the settings service.
 */
public final class SettingsSupplier implements Supplier {
    public final int kind;
    public final SettingsManager manager;

    public SettingsSupplier(int kind, SettingsManager manager) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 2:
                try {
                    return manager.fetchSettings();
                } catch (Exception e) {
                    // Supplier.get cannot throw checked exceptions, so a fetch failure is wrapped
                    // here. A CompletableFuture running this supplier then completes exceptionally
                    // with it.
                    throw new CompletionException(e);
                }
            default:
                // Any kind other than 2 fails at once.
                throw new IllegalStateException("No settings load of kind " + kind);
        }
    }
}
