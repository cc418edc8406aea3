/*
 * Ease-out curve f(t) = (t-1)^5 + 1, used for every type value.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class QuinticOutInterpolator implements Interpolator {
    public final int type;

    public QuinticOutInterpolator(int type) {
        this.type = type;
    }

    @Override // android.animation.TimeInterpolator
    public final float getInterpolation(float input) {
        switch (type) {
            default:
                float f2 = input - 1.0F;
                // Starts fast and then settles: 0 maps to 0, 0.5 maps to 1 - 0.03125 = 0.96875,
                // and 1 maps to 1.
                return f2 * f2 * f2 * f2 * f2 + 1.0F;
        }
    }
}
