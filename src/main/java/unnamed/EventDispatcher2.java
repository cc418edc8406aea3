package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The app's event bus. A subscriber is any object whose public one-argument methods carry
 * {@link MainThreadOnly}; an event reaches every registered method whose parameter type the event
 * is an instance of. {@link #dispatch} delivers on the calling thread, except to methods marked
 * MainThread = true, which run on the main thread; {@link #post} delivers on the main thread.
 */
public class EventDispatcher2 {

    private static final String TAG = EventDispatcher2.class.getName();

    /**
     * Event type to the subscriber methods registered for it; set by the DI provider.
     */
    public Map<Class<?>, List<Object[]>> handlers;
    public Context context;

    /**
     * Registering an object twice keeps one subscription per method.
     */
    public synchronized void register(Object subscriber) {
        for (Method method : subscriber.getClass().getMethods()) {
            MainThreadOnly annotation = method.getAnnotation(MainThreadOnly.class);
            if (annotation == null || method.getParameterTypes().length != 1) {
                continue;
            }
            List<Object[]> list = handlers.get(method.getParameterTypes()[0]);
            if (list == null) {
                list = new ArrayList<>();
                handlers.put(method.getParameterTypes()[0], list);
            }
            boolean known = false;
            for (Object[] handler : list) {
                known |= handler[0] == subscriber && handler[1].equals(method);
            }
            if (!known) {
                list.add(new Object[]{subscriber, method, annotation.MainThread()});
            }
        }
    }

    public synchronized void unregister(Object subscriber) {
        for (List<Object[]> list : handlers.values()) {
            list.removeIf(handler -> handler[0] == subscriber);
        }
    }

    public void dispatch(Object event) {
        for (Object[] handler : handlersFor(event)) {
            if ((Boolean) handler[2]) {
                onMainThread(event, handler);
            } else {
                invoke(event, handler);
            }
        }
    }

    public void post(Object event) {
        for (Object[] handler : handlersFor(event)) {
            onMainThread(event, handler);
        }
    }

    private synchronized List<Object[]> handlersFor(Object event) {
        List<Object[]> found = new ArrayList<>();
        for (Map.Entry<Class<?>, List<Object[]>> entry : handlers.entrySet()) {
            if (entry.getKey().isInstance(event)) {
                found.addAll(entry.getValue());
            }
        }
        if (found.isEmpty()) {
            Log.d(TAG, "No subscriber for " + event.getClass().getName());
        }
        return found;
    }

    private void onMainThread(Object event, Object[] handler) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            invoke(event, handler);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> invoke(event, handler));
        }
    }

    private static void invoke(Object event, Object[] handler) {
        try {
            ((Method) handler[1]).invoke(handler[0], event);
        } catch (IllegalAccessException e) {
            Log.e(TAG, "Subscriber not accessible: " + handler[1], e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new RuntimeException(cause);
        }
    }
}
