/*
 * Base for the behaviour of a text field's trailing icon. The constructor copies the layout, the
 * icon button and the context out of an EndIconHost, and subclasses override the empty hooks and
 * the null-returning listener getters to add click, focus and accessibility handling. By default
 * the icon has type 0, no spacing, no listeners and no tint, and accepts any mode.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

public abstract class EndIconDelegate {

    public final Context context;
    public final TextInputLayout inputLayout;
    public final CheckableImageButton endIconView;
    public final EndIconHost endIconHost;

    public EndIconDelegate(EndIconHost endIconHost) {
        // These fields are read once here; later changes to the host's fields are not seen.
        this.inputLayout = endIconHost.textInputLayout;
        this.endIconHost = endIconHost;
        this.context = endIconHost.getContext();
        this.endIconView = endIconHost.endIconView;
    }

    public void onAttach() {}
    public void onDetach() {}

    public int getIconType() {
        return 0;
    }

    public int getIconSpacing() {
        return 0;
    }

    public View.OnFocusChangeListener getEditFocusListener() {
        return null;
    }

    public View.OnClickListener getClickListener() {
        return null;
    }

    public View.OnFocusChangeListener getIconFocusListener() {
        return null;
    }

    public TouchExplorationListener getTooltipHelper() {
        return null;
    }

    public boolean isIconModeValid(int mode) {
        return true;
    }

    /**
     * Reports true only when this delegate is a DropdownController instance.
     */
    public boolean isPasswordDelegate() {
        return this instanceof DropdownController;
    }

    public boolean shouldTintIcon() {
        return false;
    }

    public void setEditText(EditText input) {}

    public void onInitializeNodeInfo(NodeInfoWrapper info) {}

    public void onPopulateAccessibilityEvent(AccessibilityEvent event) {}

    public void onFocusChanged(boolean hasFocus) {}

    /**
     * Asks the host to update its end icon, passing false.
     */
    public final void refreshIconState() {
        endIconHost.updateEndIcon(false);
    }

    public void onStart() {}
    public void onStop() {}
}
