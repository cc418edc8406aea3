/*
 * Converts incoming window insets to WindowInsetsCompat2 and hands them to an InsetsCallback,
 * remembering the last insets seen. Below API 30 it first runs LegacyInsetsHelper.dispatch.
 * Repeated insets there also skip being stored and skip the WindowInsetsHelper.dispatchInsets
 * step.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.util.WeakHashMap;

public final class InsetsListenerWrapper implements View.OnApplyWindowInsetsListener
{
    public final View view;
    public final InsetsCallback delegate;
    public WindowInsetsCompat2 lastInsets;
    
    public InsetsListenerWrapper(final View view, final InsetsCallback delegate) {
        this.view = view;
        this.delegate = delegate;
        this.lastInsets = null;
    }
    
    @Override
    public WindowInsets onApplyWindowInsets(final View view, final WindowInsets windowInsets) {
        final WindowInsetsCompat2 insets = WindowInsetsCompat2.fromInsets(windowInsets, view);
        final int sdk_INT = Build.VERSION.SDK_INT;
        final InsetsCallback delegate = this.delegate;
        if (sdk_INT < 30) {
            LegacyInsetsHelper.dispatch(windowInsets, this.view);
            // Unchanged insets are passed on without being stored again.
            if (insets.equals(this.lastInsets)) {
                return delegate.onApplyInsets(view, insets).toWindowInsets();
            }
        }
        // On API 30 and above every call stores its insets; below that, only insets that differ
        // from the last ones reach this line.
        this.lastInsets = insets;
        final WindowInsetsCompat2 applied = delegate.onApplyInsets(view, insets);
        if (sdk_INT >= 30) {
            return applied.toWindowInsets();
        }
        final WeakHashMap viewMap = ViewCache.viewMap;
        // Runs only below API 30, after the callback, so the view sees the insets the delegate
        // returned.
        WindowInsetsHelper.dispatchInsets(view);
        return applied.toWindowInsets();
    }
}
