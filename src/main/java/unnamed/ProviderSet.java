package unnamed;

import dagger.internal.Provider;
import dagger.internal.SetFactory;

import java.util.List;
import java.util.Set;

/**
 * A multibound set of the component: one element from each provider of the first list, all the
 * elements of each collection provider of the second (Dagger's SetFactory).
 */
public final class ProviderSet implements Provider2 {
    public final SetFactory<Object> factory;

    public ProviderSet(List individualProviders, List collectionProviders) {
        SetFactory.Builder<Object> builder = SetFactory.builder(individualProviders.size(), collectionProviders.size());
        for (Object provider : individualProviders) {
            builder.addProvider((Provider) provider);
        }
        for (Object provider : collectionProviders) {
            builder.addCollectionProvider((Provider) provider);
        }
        this.factory = builder.build();
    }

    @Override
    public final Set<Object> get() {
        return factory.get();
    }
}
