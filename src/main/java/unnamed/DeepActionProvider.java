package unnamed;

import android.util.Log;

import cyd.boskoop.deepaction.DeepActionBuilder;
import cyd.boskoop.deepaction.IDeepActionEntryPoint;

import dagger.hilt.EntryPoints;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Optional;
import java.util.function.Predicate;

public final class DeepActionProvider implements ComponentProvider {
    public final DeepActionBuilder builder;
    public final AbstractKeyedProvider typeKey;

    public DeepActionProvider(DeepActionBuilder deepActionBuilder, AbstractKeyedProvider typeKey) {
        this.builder = deepActionBuilder;
        this.typeKey = typeKey;
    }

    /**
     * Picks the first public method of the entry point whose return type has the same simple name
     * as typeKey's class, and calls it with no arguments. Only simple names are compared, and the
     * order of getMethods is unspecified.
     */
    @Override
    public final Object get() {
        final AbstractKeyedProvider abstractKeyedProvider = this.typeKey;
        IDeepActionEntryPoint entryPoint = EntryPoints.get(this.builder.context, IDeepActionEntryPoint.class);
        try {
            Optional optionalMethod = Arrays.stream(entryPoint.getClass().getMethods()).filter(new Predicate() {
                @Override
                public final boolean test(Object obj) {
                    return ((Method) obj).getReturnType().getSimpleName().equals(abstractKeyedProvider.getClass().getSimpleName());
                }
            }).findFirst();
            if (!optionalMethod.isPresent()) {
                throw new Exception("No method found");
            }
            DeepAction deepAction = (DeepAction) ((Method) optionalMethod.get()).invoke(entryPoint, (Object[]) null);
            ((DeepActionBase) deepAction).id = (String) abstractKeyedProvider.key;
            Log.i("cyd.boskoop.deepaction.DeepActionBuilder", "Returning created DeepAction");
            return deepAction;
        } catch (Exception e) {
            Log.e("cyd.boskoop.deepaction.DeepActionBuilder", String.format("Error retriveing deepaction for type %s", abstractKeyedProvider.getClass()));
            return null;
        }
    }
}
