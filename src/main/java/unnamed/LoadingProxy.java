/*
 * Dynamic-proxy handler that forwards each call to target while holding lock, and logs a warning
 * and returns null when no target is set. The class logs its name when it is loaded.
 */
package unnamed;

import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * {@link InvocationHandler} that forwards calls to a target object while holding a lock.
 */
public final class LoadingProxy implements InvocationHandler {

    // Keep a reference of the actual implementation
    public Object target;
    /**
     * Monitor held for each forwarded call; it must be non-null whenever target is set.
     */
    public Object lock;

    static {
        String name = LoadingProxy.class.getName();
        SecurityUtils.logDebug("Loading class ", name, name);
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (target != null) {
            synchronized (lock) {
                try {
                    // Unwrapping the InvocationTargetException means callers see the target's own
                    // exception, not the reflection wrapper.
                    return method.invoke(target, args);
                } catch (InvocationTargetException e) {
                    if (e.getCause() != null) {
                        throw e.getCause();
                    } else {
                        throw e;
                    }
                }
            }
        } else {
            Log.w(LoadingProxy.class.getName(), "LoadingProxy target is null");
            // Calls made before target is set do nothing and return null.
            return null;
        }
    }

}
