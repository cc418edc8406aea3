package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

public final class LineToPathOperation extends pm0{
    public float lineX;
    public float lineY;

	@Override
	public final void a(Matrix matrix,Path path) {
		// The path is mapped back by the inverse so lineX and lineY apply in untransformed
		// coordinates, then mapped forward again.
		Matrix inverse=a;
		matrix.invert(inverse);
		path.transform(inverse);
		path.lineTo(lineX,lineY);
		path.transform(matrix);
	}
}
