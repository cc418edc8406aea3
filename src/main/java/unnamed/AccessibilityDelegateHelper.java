/*
 * Static pass-throughs that send a node-provider lookup or an accessibility action for a view to
 * the given View.AccessibilityDelegate, returning its result unchanged.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeProvider;

public abstract class AccessibilityDelegateHelper
{
    public static AccessibilityNodeProvider getNodeProvider(final View.AccessibilityDelegate accessibilityDelegate, final View view) {
        return accessibilityDelegate.getAccessibilityNodeProvider(view);
    }
    
    /**
     * Here n is the action id and bundle holds that action's arguments.
     */
    public static boolean performAction(final View.AccessibilityDelegate accessibilityDelegate, final View view, final int n, final Bundle bundle) {
        return accessibilityDelegate.performAccessibilityAction(view, n, bundle);
    }
}
