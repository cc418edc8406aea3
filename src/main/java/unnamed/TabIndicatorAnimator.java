/*
 * Moves a TabLayout's selection indicator between two tabs as the offset f goes from 0 to 1,
 * changing only its horizontal bounds and, in the fading style, its alpha. Mode 0 stretches it
 * elastically between the two tabs' indicator rectangles. Any other mode fades it out over the
 * first half and back in over the second.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

public final class TabIndicatorAnimator extends HttpHelper {
    public final int mode;

    public TabIndicatorAnimator(int mode) {
        super(23);
        this.mode = mode;
    }

    @Override
    public final void setIndicatorBounds(TabLayout tabLayout, View view, View view2, float f, Drawable drawable) {
        switch (this.mode) {
            case 0: {
                // Elastic movement: the leading edge moves faster than the trailing one.
                RectF rectF = HttpHelper.computeTabIndicatorRect(tabLayout, view);
                RectF rectF2 = HttpHelper.computeTabIndicatorRect(tabLayout, view2);
                float leftFraction;
                float rightFraction;
                // The edge on the side of travel follows the sine curve, so it leads. Example,
                // moving right at f = 0.5: the angle is pi/4, so the left edge has covered 1 - cos
                // = 0.29 of its way and the right edge sin = 0.71.
                if (rectF.left < rectF2.left) {
                    double angle = Math.PI * (double) f / 2.0;
                    leftFraction = (float) (1.0 - Math.cos(angle));
                    rightFraction = (float) Math.sin(angle);
                } else {
                    double angle = Math.PI * (double) f / 2.0;
                    leftFraction = (float) Math.sin(angle);
                    rightFraction = (float) (1.0 - Math.cos(angle));
                }
                drawable.setBounds(Interpolators.lerp(leftFraction, (int) rectF.left, (int) rectF2.left),
                        drawable.getBounds().top,
                        Interpolators.lerp(rightFraction, (int) rectF.right, (int) rectF2.right),
                        drawable.getBounds().bottom);
                return;
            }
            default: {
                // Fade out on the old tab, then fade in on the new one.
                RectF rectF = HttpHelper.computeTabIndicatorRect(tabLayout, f < 0.5F ? view : view2);
                float alpha = f < 0.5F
                        ? Interpolators.lerpInRange(1.0F, 0.0F, 0.0F, 0.5F, f)
                        : Interpolators.lerpInRange(0.0F, 1.0F, 0.5F, 1.0F, f);
                // At f = 0.5 the indicator jumps to the new tab's rectangle, the point where both
                // alpha interpolations start or end at 0.
                drawable.setBounds((int) rectF.left, drawable.getBounds().top, (int) rectF.right,
                        drawable.getBounds().bottom);
                // Scales the 0..1 alpha to the Drawable's 0..255 range.
                drawable.setAlpha((int) (alpha * 255.0F));
                return;
            }
        }
    }
}
