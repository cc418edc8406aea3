/*
 * Picks one implementation when the class loads, ViewUtilsApi29 from API 29 upward and
 * ViewUtilsBase below that, and routes static calls through it.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

public abstract class ViewUtils {
    public static ViewUtilsBase impl;
    public static final IndexedProperty translationAlphaProperty;

    static {
        if (Build.VERSION.SDK_INT >= 29) {
            impl = new ViewUtilsApi29();
        } else {
            impl = new ViewUtilsBase();
        }
        translationAlphaProperty = new IndexedProperty(Float.class, "translationAlpha", 8);
        new IndexedProperty(Rect.class, "clipBounds", 9);
    }

    public static void setLeftTopRightBottom(View view, int i, int i2, int i3, int i4) {
        // The coordinates pass unchecked to the implementation chosen in the static block.
        impl.setLeftTopRightBottom(view, i, i2, i3, i4);
    }
}
