/*
 * Adds an elliptical arc, bounded by a fixed rectangle, to a path whose coordinates have been
 * transformed. applyToPath inverts the supplied transform into the operation's matrix and maps the
 * path back through it. It then adds the arc in the rectangle's own coordinates and reapplies the
 * transform. Start and sweep angles are set apart from the constructor and default to zero.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import com.google.android.material.shape.ShapePath;

/** Path operation that adds an arc bounded by a rectangle. */
public final class ArcShapePath extends ShapePath.PathOperation {

    public ArcShapePath(float left, float top, float right, float bottom) {
        super();
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
    
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    
    public float startAngle;
    public float sweepAngle;
    
    /** Cache the bound for arcTo method */
    public static final RectF scratchRect = new RectF();

    @Override
    public void applyToPath(
            Matrix transform,
            Path path
    ) {
        final Matrix i = this.matrix;
        // Brings the path into the untransformed space in which the rectangle bounds are given.
        transform.invert(i);
        path.transform(i);
        ArcShapePath.scratchRect.set(this.left, this.top, this.right, this.bottom);
        // With forceMoveTo false, the arc is joined to the path's current point by a line rather
        // than starting a new contour.
        path.arcTo(ArcShapePath.scratchRect, this.startAngle, this.sweepAngle, false);
        path.transform(transform);
    }
}
