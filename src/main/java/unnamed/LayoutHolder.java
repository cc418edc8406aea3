/*
 * Holds a reference to a LinearLayout.
 */
package unnamed;

import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class LayoutHolder {

    public final LinearLayout layout;

    public LayoutHolder(LinearLayout layout) {
        this.layout = layout;
    }

    /**
     * Accepts the root layout but stores only the LinearLayout.
     */
    public LayoutHolder(ConstraintLayout rootLayout, LinearLayout layout) {
        this.layout = layout;
    }

}
