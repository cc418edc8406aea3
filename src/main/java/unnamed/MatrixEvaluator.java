/*
 * TypeEvaluator that blends two matrices entry by entry and stores each fraction in its
 * ImageMatrixTransition's progress.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;

public final class MatrixEvaluator implements TypeEvaluator {

    public final ImageMatrixTransition owner;
    /**
     * The arrays and the result matrix are reused on every call, so each evaluate overwrites the
     * Matrix returned by the previous one.
     */
    public final float[] startValues = new float[9];
    public final float[] endValues = new float[9];
    public final Matrix resultMatrix = new Matrix();

    public MatrixEvaluator(final ImageMatrixTransition owner) {
        this.owner = owner;
    }

    @Override
    public final Object evaluate(final float endMult, final Object startValue, final Object endValue) {
        final Matrix startMatrix = (Matrix) startValue;
        final Matrix endMatrix = (Matrix) endValue;
        owner.progress = endMult;
        final float[] startValues = this.startValues;
        startMatrix.getValues(startValues);
        final float[] endValues = this.endValues;
        endMatrix.getValues(endValues);
        // Linear interpolation of all nine entries, written back into endValues. For example,
        // start 2, end 6 and fraction 0.25 give 2 + 0.25 × 4 = 3.
        for (int i = 0; i < 9; i++) {
            final float diff = endValues[i] - startValues[i];
            endValues[i] = startValues[i] + (endMult * diff);
        }
        final Matrix resultMatrix = this.resultMatrix;
        resultMatrix.setValues(endValues);
        return resultMatrix;
    }
}
