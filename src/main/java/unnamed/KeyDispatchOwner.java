/*
 * Declares a single hook that passes a KeyEvent to an owner's superclass dispatch and returns its
 * boolean result.
 */
package unnamed;

import android.view.KeyEvent;

public interface KeyDispatchOwner {
    boolean superDispatchKeyEvent(KeyEvent event);
}
