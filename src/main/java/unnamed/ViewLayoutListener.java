/*
 * Declares onLayout, which takes the changed view, its left, top, right and bottom edges, deltaX
 * and a screenPos array.
 */
package unnamed;

import android.view.View;

public interface ViewLayoutListener extends ScrollParent {
    void onLayout(View changed, int left, int top, int right, int bottom, int deltaX, int[] screenPos);
}
