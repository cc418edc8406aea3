/*
 * Static helpers over the platform back-invocation API: find a view's back dispatcher, turn a
 * Runnable into a back callback, and register or unregister that callback on a dispatcher.
 */
package unnamed;

import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

public abstract class BackInvokeCompat
{
    public static OnBackInvokedDispatcher findDispatcher(final View view) {
        return view.findOnBackInvokedDispatcher();
    }
    
    public static OnBackInvokedCallback createCallback(final Runnable runnable) {
        // A null Runnable fails here, when the callback is created, not later when back is
        // invoked.
        Objects.requireNonNull(runnable);
        return runnable::run;
    }
    
    /**
     * Both arguments are plain Objects that are cast, so passing the wrong type throws
     * ClassCastException at this call.
     */
    public static void registerCallback(final Object o, final Object o2) {
        ((OnBackInvokedDispatcher)o).registerOnBackInvokedCallback(1000000, (OnBackInvokedCallback)o2);
    }
    
    public static void unregisterCallback(final Object o, final Object o2) {
        ((OnBackInvokedDispatcher)o).unregisterOnBackInvokedCallback((OnBackInvokedCallback)o2);
    }
}
