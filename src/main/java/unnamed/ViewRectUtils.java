/*
 * Maps a view's bounds into the coordinates of an ancestor view group and rounds the result into a
 * Rect. The matrix is built by walking up the parents, adding each offset, scroll and view
 * transform. A per-thread Matrix and RectF are reused, so repeated calls on one thread do not
 * allocate.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public abstract class ViewRectUtils
{
    public static final ThreadLocal matrixCache = new ThreadLocal();
    public static final ThreadLocal rectCache = new ThreadLocal();

    public static void getRectRelativeTo(final ViewGroup rootView, final View view, final Rect outputRect)
    {
        // Starts from the view's own bounds, with the origin at its top-left corner.
        outputRect.set(0, 0, view.getWidth(), view.getHeight());
        final ThreadLocal matrixLocal = matrixCache;
        Matrix cachedMatrix = (Matrix) matrixLocal.get();
        final Matrix matrix;

        if (cachedMatrix == null)
        {
            cachedMatrix = new Matrix();
            matrix = cachedMatrix;
            matrixLocal.set(cachedMatrix);
        }
        else
        {
            matrix = cachedMatrix;
            // The reused matrix must be reset, or the last call's transform would stack onto this
            // one.
            cachedMatrix.reset();
        }

        prependParentMatrix(rootView, view, matrix);
        final ThreadLocal rectLocal = rectCache;
        RectF cachedRect = (RectF) rectLocal.get();

        if (cachedRect == null)
        {
            cachedRect = new RectF();
            rectLocal.set(cachedRect);
        }

        final RectF rectF = cachedRect;
        rectF.set(outputRect);
        matrix.mapRect(rectF);
        // Adding 0.5 before the int cast rounds a positive edge to the nearest pixel: 10.6 becomes
        // 11.1, then 11.
        outputRect.set((int) (rectF.left + (float) 0.5), (int) (rectF.top + (float) 0.5), (int) (rectF.right + (float) 0.5), (int) (rectF.bottom + (float) 0.5));
    }

    /**
     * The outer ancestors are handled first and each inner step is pre-applied, so a point gets
     * the view's own transform, then its position, then the parents' scroll and position in turn.
     */
    public static void prependParentMatrix(final ViewGroup rootView, final View view, final Matrix matrix)
    {
        final ViewParent parent = view.getParent();

        if (parent instanceof View)
        {
            // The walk stops below rootView, so rootView's own position and scroll are left out;
            // if rootView is not an ancestor, the walk goes up to the top of the hierarchy.
            if (parent != rootView)
            {
                final View parentView = (View) parent;
                prependParentMatrix(rootView, parentView, matrix);
                matrix.preTranslate((float) (-parentView.getScrollX()), (float) (-parentView.getScrollY()));
            }
        }

        matrix.preTranslate((float) view.getLeft(), (float) view.getTop());
        // An identity view matrix is skipped because concatenating it changes nothing.
        if (!view.getMatrix().isIdentity())
        {
            matrix.preConcat(view.getMatrix());
        }
    }
}
