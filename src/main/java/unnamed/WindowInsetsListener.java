package unnamed;

import android.view.View;

/**
 * Receives a view, its insets and ViewParams, and returns insets.
 */
public interface WindowInsetsListener {
    WindowInsetsCompat2 onApplyWindowInsets(View view, WindowInsetsCompat2 windowInsetsCompat2, ViewParams viewParams);
}
