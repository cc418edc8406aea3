/*
 * Static helpers that wrap an ExplorationStateListener in a TouchExplorationListener and register
 * or unregister it with an AccessibilityManager, returning the manager's boolean result.
 */
package unnamed;

import android.view.accessibility.AccessibilityManager;

public abstract class TouchExplorationListeners {

    public static boolean addTouchExplorationListener(AccessibilityManager am,
		    ExplorationStateListener l) {
        TouchExplorationListener listener = new TouchExplorationListener(l);
	return am.addTouchExplorationStateChangeListener(listener);
    }

    public static boolean removeTouchExplorationListener(AccessibilityManager am, 
		    ExplorationStateListener l) {
	// A fresh wrapper is passed here rather than the registered one, so removal works only when
	// wrappers of the same listener compare equal.
	TouchExplorationListener listener = new TouchExplorationListener(l);
	return am.removeTouchExplorationStateChangeListener(listener);
    }
}
