/*
 * Static helpers that pass getting and setting a CompoundButton's button-drawable tint list and
 * tint mode straight to the button's own methods, with no checks or state of their own.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.widget.CompoundButton;

public abstract class CompoundButtonTintUtils {
    public static ColorStateList getButtonTintList(CompoundButton button) {
        return button.getButtonTintList();
    }

    public static PorterDuff.Mode getButtonTintMode(CompoundButton button) {
        return button.getButtonTintMode();
    }

    public static void setButtonTintList(CompoundButton button, ColorStateList tintList) {
        button.setButtonTintList(tintList);
    }

    public static void setButtonTintMode(CompoundButton button, PorterDuff.Mode tintMode) {
        button.setButtonTintMode(tintMode);
    }
}
