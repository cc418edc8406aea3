package unnamed;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

/**
 * Scoped bindings of the component: the factory runs on the first get(), later calls return the
 * same object (Dagger's DoubleCheck).
 */
public final class CachedProvider {
    public static Provider2 of(Provider<?> factory) {
        Provider<?> cached = DoubleCheck.provider(factory);
        return cached::get;
    }
}
