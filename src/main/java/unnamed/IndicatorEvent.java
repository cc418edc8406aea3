package unnamed;

import android.view.View;

/**
 * Shows or hides the step indicator of the sign-up screen and marks one of its dots active or
 * inactive; handled by SignUpActivity.setIndicatorPaginationVisbility.
 */
public final class IndicatorEvent {
    public final boolean visible;
    public final View dot;
    public final boolean active;

    public IndicatorEvent(boolean visible, View dot, boolean active) {
        this.visible = visible;
        this.dot = dot;
        this.active = active;
    }
}
