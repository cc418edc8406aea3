package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.function.Predicate;

/**
 * Predicate whose test depends on kind. Kind 1 picks the DI entry-point method that returns the
 * drive client for a drive: its return type is {@code Marker<target>}.
 */
public final class MethodFilter implements Predicate<Method> {
    public final int kind;
    public final Object target;

    public MethodFilter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean test(Method method) {
        switch (this.kind) {
            case 1: {
                Type returnType = method.getGenericReturnType();
                return returnType instanceof ParameterizedType
                        && ((ParameterizedType) returnType).getRawType() == Marker.class
                        && ((ParameterizedType) returnType).getActualTypeArguments()[0] == target;
            }
            default:
                throw new IllegalStateException("No test of kind " + this.kind);
        }
    }
}
