/*
 * Reads and toggles bit 8192 of a window decor view's system UI visibility for
 * StatusBarController.
 */
package unnamed;

import android.view.View;
import android.view.Window;

public class StatusBarHelper extends StatusBarController {
    
    public final Window window;
    
    public StatusBarHelper(Window window) {
        this.window = window;
    }
    
    @Override
    public final boolean isLightStatusBar() {
        return (window.getDecorView().getSystemUiVisibility() & 8192) != 0;
    }
    
    @Override
    public final void setLightStatusBar(boolean z) {
        // Turning on also clears window flag 67108864 and adds Integer.MIN_VALUE before setting
        // the bit; turning off only masks the bit out with -8193, its complement, and leaves the
        // window flags as they are.
        Window currentWindow = window;
        if (z) {
            currentWindow.clearFlags(67108864);
            currentWindow.addFlags(Integer.MIN_VALUE);
            View decorView = currentWindow.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 8192);
            return;
        }
        View decorView2 = currentWindow.getDecorView();
        decorView2.setSystemUiVisibility(decorView2.getSystemUiVisibility() & -8193);
    }
}
