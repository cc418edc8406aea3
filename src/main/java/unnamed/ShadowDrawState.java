/*
 * Holds the path, paints and gradient stop arrays for drawing a shadow. setBaseColor derives three
 * alpha variants from one base color and applies the spot color to the spot paint.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowDrawState
{
    public final Path shadowPath;
    public final Paint clearPaint;
    public final Paint spotPaint;
    public final Paint fillPaint;
    public final Paint blurPaint;
    public static final int[] spotColors;
    public static final float[] spotPositions;
    public static final int[] ambientColors;
    public static final float[] ambientPositions;
    public int outlineColor;
    public int spotColor;
    public int ambientColor;

    public final void setBaseColor(final int baseColor)
    {
        // Alpha 68 of 255 gives the spot tone and alpha 20 the ambient tone, while alpha 0 makes
        // the outline fully transparent: black gives 0x44000000, 0x14000000 and 0x00000000.
        this.spotColor = ColorUtils.setAlphaComponent(baseColor, 68);
        this.ambientColor = ColorUtils.setAlphaComponent(baseColor, 20);
        this.outlineColor = ColorUtils.setAlphaComponent(baseColor, 0);
        spotPaint.setColor(this.spotColor);
    }

    public ShadowDrawState()
    {
        super();
        this.shadowPath = new Path();
        this.clearPaint = new Paint();
        this.spotPaint = new Paint();
        // spotPaint must exist before this call because setBaseColor writes its color.
        this.setBaseColor(Color.BLACK);
        this.clearPaint.setColor(0);
        // Flag 4 is Paint.DITHER_FLAG.
        final Paint paintTemp = new Paint(4);

        paintTemp.setStyle(Paint.Style.FILL);
        this.fillPaint = paintTemp;
        // The copy starts with the fill paint's settings but is a separate object, so later
        // changes to either paint stay apart.
        final Paint blurTemp = new Paint(this.fillPaint);
        this.blurPaint = blurTemp;
    }

    static
    {
        // The color arrays start zero-filled, which is transparent, and match their position
        // arrays: three stops, then four with the first two both at 0.
        spotColors = new int[3];
        spotPositions = new float[]{0.0F, 0.5F, 1.0F};
        ambientColors = new int[4];
        ambientPositions = new float[]{0.0F, 0.0F, 0.5F, 1.0F};
    }
}
