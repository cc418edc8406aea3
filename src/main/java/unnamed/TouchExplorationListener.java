/*
 * Adapts a callback to the platform's touch exploration listener. equals and hashCode defer to the
 * wrapped owner, so two wrappers around equal owners count as the same listener. On each state
 * change it reaches the dropdown controller and, for a text field whose input type is 0, sets the
 * end icon's accessibility importance.
 */
package unnamed;

import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import com.google.android.material.internal.CheckableImageButton;

import java.util.WeakHashMap;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
   public final TouchExplorationCallback owner;

   public TouchExplorationListener(TouchExplorationCallback owner) {
      this.owner = owner;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }

      if (!(other instanceof TouchExplorationListener)) {
         return false;
      }

      TouchExplorationListener listener = (TouchExplorationListener) other;
      return this.owner.equals(listener.owner);
   }

   @Override
   public final int hashCode() {
      return this.owner.hashCode();
   }

   @Override
   public final void onTouchExplorationStateChanged(boolean enabled) {
      DropdownController controller = (DropdownController) ((CallbackDispatcher) this.owner).target;
      TextView editText = controller.editText;
      if (editText != null) {
         int inputType = editText.getInputType();
         // Input type 0 is InputType.TYPE_NULL, a field that takes no typed text; for other fields
         // the icon is left as it is.
         if (inputType == 0) {
            CheckableImageButton endIcon = controller.endIconView;
            // 2 hides the icon from accessibility services, 1 exposes it.
            int importance;
            if (enabled) {
               importance = 2;
            } else {
               importance = 1;
            }

            WeakHashMap animators = ViewCompatHelper.propertyAnimators;
            ViewAccessibilityHelper.setImportantForAccessibility(endIcon, importance);
         }
      }
   }
}
