/*
 * Base class with two hooks, one given the RecyclerView and one a Canvas, both doing nothing
 * unless a subclass overrides them.
 */
package unnamed;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemDecorationBase {
    public void onAttachView(RecyclerView recyclerView) {
    }

    public void onDrawCanvas(Canvas canvas) {
    }
}
