/*
 * Supplies a DeepAction on demand. It fetches the Hilt entry point IDeepActionEntryPoint from the
 * builder's context and searches its public methods by reflection. The runtime class of typeKey
 * picks the method, and typeKey's key becomes the action's data. Any failure is logged and null is
 * returned instead of an exception.
 */
package unnamed;

import android.util.Log;

import cyd.boskoop.deepaction.DeepActionBuilder;
import cyd.boskoop.deepaction.IDeepActionEntryPoint;

import dagger.hilt.EntryPoints;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Optional;
import java.util.function.Predicate;

import javax.inject.Provider;

public final class DeepActionProvider implements Provider {
    public final DeepActionBuilder builder;
    public final AbstractKeyedProvider typeKey;

    public DeepActionProvider(DeepActionBuilder deepActionBuilder, AbstractKeyedProvider typeKey) {
        this.builder = deepActionBuilder;
        this.typeKey = typeKey;
    }

    /**
     * Picks the first public method of the entry point whose return type is a DeepAction of
     * typeKey's class, and calls it with no arguments.
     */
    @Override
    public final Object get() {
        final AbstractKeyedProvider abstractKeyedProvider = this.typeKey;
        IDeepActionEntryPoint entryPoint = EntryPoints.get(this.builder.context, IDeepActionEntryPoint.class);
        try {
            Optional optionalMethod = Arrays.stream(entryPoint.getClass().getMethods()).filter(new Predicate() {
                @Override
                public final boolean test(Object obj) {
                    Type type = ((Method) obj).getGenericReturnType();
                    // Only the first type argument is compared, by exact class name. A method
                    // whose return type is not generic never matches, and a subclass or superclass
                    // of typeKey's class matches nothing.
                    return type instanceof ParameterizedType && ((ParameterizedType) type).getActualTypeArguments()[0].getTypeName().equals(abstractKeyedProvider.getClass().getName());
                }
            }).findFirst();
            if (!optionalMethod.isPresent()) {
                throw new Exception("No method found");
            }
            // A null argument array invokes the chosen method with no arguments on the entry point
            // instance.
            DeepAction deepAction = (DeepAction) ((Method) optionalMethod.get()).invoke(entryPoint, (Object[]) null);
            ((DeepActionBase) deepAction).data = (String) abstractKeyedProvider.key;
            Log.i("cyd.boskoop.deepaction.DeepActionBuilder", "Returning created DeepAction");
            return deepAction;
        } catch (Exception e) {
            Log.e("cyd.boskoop.deepaction.DeepActionBuilder", String.format("Error retriveing deepaction for type %s", abstractKeyedProvider.getClass()), e);
            return null;
        }
    }
}
