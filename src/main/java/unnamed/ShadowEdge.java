/*
 * Draws the shadow strip along a straight edge from (startX, startY) to the end point of a
 * LineToPathOperation. It builds a flat rect as long as the edge and places it on the edge through
 * the inherited matrix a. It then fills the rect with a vertical gradient of the three shadow
 * colors.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public final class ShadowEdge extends qm0 {

    public final LineToPathOperation start;
    public final float startX;
    public final float startY;

    public ShadowEdge(LineToPathOperation start, float startX, float startY) {
        this.start = start;
        this.startX = startX;
        this.startY = startY;
    }

    @Override
    public final void a(
            Matrix m,
            ShadowDrawState shadowDrawState,
            int i1,
            Canvas canvas) {
        // Edge length; for example, from (0,0) to (3,4) gives a rect 5 wide and, for now, zero
        // high.
        final float distance = (float) Math.hypot(start.lineY - startY, start.lineX - startX);
        final RectF rect = new RectF(0, 0, distance, 0);
        final Matrix shadowM = this.a;
        shadowM.set(m);
        // Pre-concatenation means each point is rotated first, then moved to the start point, then
        // mapped by m.
        shadowM.preTranslate(startX, startY);
        shadowM.preRotate(getEdgeAngle());
        // Extend the rect upward by the shadow size and fill it with the edge gradient.
        rect.bottom += (float) i1;
        // With a shadow size of 8, the rect runs from top -8 to bottom 0, on the negative-y side
        // of the edge before rotation.
        rect.offset(0.0F, -i1);
        // spotColors is a shared static array, so its three colors are rewritten just before each
        // gradient is built.
        final int[] colors = ShadowDrawState.spotColors;
        colors[0] = shadowDrawState.outlineColor;
        colors[1] = shadowDrawState.ambientColor;
        colors[2] = shadowDrawState.spotColor;
        final Paint paint = shadowDrawState.blurPaint;
        final float left = rect.left;
        final float top = rect.top;
        final float bottom = rect.bottom;
        // The gradient runs down the rect from top to bottom, and clamp mode holds the end colors
        // beyond it.
        paint.setShader(new LinearGradient(left, top, left, bottom, colors,
                ShadowDrawState.spotPositions, Shader.TileMode.CLAMP));
        // save and restore keep the edge matrix from affecting later drawing on the canvas.
        canvas.save();
        canvas.concat(shadowM);
        canvas.drawRect(rect, paint);
        canvas.restore();
    }

    public final float getEdgeAngle() {
        // The result lies between -90 and 90. For example, dy 4 and dx 3 give about 53.13. A dx of
        // 0 with a nonzero dy makes the float division infinite, so atan gives ±90.
        return (float) Math.toDegrees(Math.atan((start.lineY - startY) / (start.lineX - startX)));
    }
}
