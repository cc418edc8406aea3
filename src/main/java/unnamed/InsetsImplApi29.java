/*
 * Window insets implementation for API level 29. It reads the gesture and tappable-element insets
 * from the platform object and converts each to CompatInsets the first time it is requested. The
 * cached result is then returned on later calls.
 */
package unnamed;

import android.view.WindowInsets;

public class InsetsImplApi29 extends BaseInsetsImpl {

    /**
     * These three caches start null and are filled on first access, so each platform conversion
     * runs at most once for each instance.
     */
    public CompatInsets systemGestureInsets;
    public CompatInsets mandatorySystemGestureInsets;
    public CompatInsets tappableElementInsets;

    public InsetsImplApi29(WindowInsetsCompat2 windowInsetsCompat,
                    WindowInsets windowInsets) {
        super(windowInsetsCompat, windowInsets);
        systemGestureInsets = null;
        mandatorySystemGestureInsets = null;
        tappableElementInsets = null;
    }

    @Override
    public CompatInsets getMandatorySystemGestureInsets() {
        if (mandatorySystemGestureInsets == null) {
            mandatorySystemGestureInsets =
                    CompatInsets.fromPlatform(platformInsets.getMandatorySystemGestureInsets());
        }
        return mandatorySystemGestureInsets;
    }

    @Override
    public CompatInsets getSystemGestureInsets() {
        if (systemGestureInsets == null) {
            systemGestureInsets = CompatInsets.fromPlatform(platformInsets.getSystemGestureInsets());
        }
        return systemGestureInsets;
    }

    @Override
    public CompatInsets getTappableElementInsets() {
        if (tappableElementInsets == null) {
            tappableElementInsets = CompatInsets.fromPlatform(platformInsets.getTappableElementInsets());
        }
        return tappableElementInsets;
    }

    @Override
    public WindowInsetsCompat2 inset(int left, int top, int right, int bottom) {
        // Insets the platform object and wraps the result with a null view, so the returned compat
        // object is not attached to any view.
        return WindowInsetsCompat2.toCompat(platformInsets.inset(left, top, right, bottom),null);
    }

    @Override
    public void setStableInsets(CompatInsets insets) {
    }

}
