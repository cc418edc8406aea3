/*
 * Adds a straight line to (lineX, lineY), given in the shape's own coordinates, to a path kept in
 * transformed coordinates.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

import com.google.android.material.shape.ShapePath;

public final class LineToPathOperation extends ShapePath.PathOperation{
    public float lineX;
    public float lineY;

	@Override
	public final void applyToPath(Matrix matrix,Path path) {
		// The inherited matrix holds the inverse, so the path is mapped back, extended, then
		// mapped forward again.
		Matrix inverse=this.matrix;
		matrix.invert(inverse);
		path.transform(inverse);
		path.lineTo(lineX,lineY);
		path.transform(matrix);
	}
}
