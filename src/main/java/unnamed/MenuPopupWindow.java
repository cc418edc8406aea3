/*
 * Popup window for menus that builds its list view with itself as hover listener and forwards e
 * and l menu events to an optional callback. Its static block looks up PopupWindow's
 * setTouchModal(boolean) by reflection on SDK 28 and below. It leaves null on newer systems or
 * when the method is absent.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MenuItem;
import android.widget.PopupWindow;

import java.lang.reflect.Method;

public final class MenuPopupWindow extends e60 implements d90 {
    public w0 callback;

    public static final Method SET_TOUCH_MODAL_METHOD;

    @Override
    public final xo a(Context context, boolean flag) {
        q90 menuDropDownListView = new q90(context, flag);
        // Registering itself lets the list report hover events back to this window.
        menuDropDownListView.setHoverListener(this);
        return menuDropDownListView;
    }

    @Override
    public final void e(w80 menuBuilder, MenuItem menuItem) {
        w0 callback = this.callback;
        // With no callback set, the event is dropped.
        if (callback != null) {
            callback.e(menuBuilder, menuItem);
        }
    }

    @Override
    public final void l(w80 menuBuilder, e90 menuItemImpl) {
        w0 callback = this.callback;
        if (callback != null) {
            callback.l(menuBuilder, menuItemImpl);
        }
    }

    public MenuPopupWindow(Context context, AttributeSet attributeSet, int popupTheme, int popupStyle) {
        super(context, attributeSet, popupTheme, popupStyle);
    }

    static {
        Method method = null;
        try {
            if (Build.VERSION.SDK_INT <= 28) {
                // Above SDK 28 the lookup is skipped, so SET_TOUCH_MODAL_METHOD is null there and
                // any use of it must check for null.
                method = PopupWindow.class.getDeclaredMethod("setTouchModal", new Class[]{Boolean.TYPE});
            }
        } catch (NoSuchMethodException unused) {
            Log.i("MenuPopupWindow", "Could not find method setTouchModal() on PopupWindow. Oh well.");
        }
        SET_TOUCH_MODAL_METHOD = method;
    }
}
