/*
 * Switches the window's status bar look. Light mode clears one window flag, adds another and ORs
 * bit 16 into the decor view's system UI visibility, while the other mode only clears that bit.
 */
package unnamed;

import android.view.View;
import android.view.Window;

public final class WindowStatusBarController extends StatusBarHelper {
    @Override
    public final void setLightStatusBar2(boolean lightStatusBar) {
    	if (lightStatusBar) {
	       this.window.clearFlags(134217728);
	       this.window.addFlags(Integer.MIN_VALUE);
	       View decorView = this.window.getDecorView();
	       decorView.setSystemUiVisibility(
			       decorView.getSystemUiVisibility() | 16);
	} else {
	       View decorView = this.window.getDecorView();
	       // -17 has every bit set except 16, so this clears just the bit the light branch sets
	       // and keeps all others.
	       decorView.setSystemUiVisibility(
			       decorView.getSystemUiVisibility() & -17);
	}
    }

    public WindowStatusBarController(Window window) {
	       super(window);
    }
}
