/*
 * Measures text width with a paint styled by a TextStyleSpec and keeps the last width until the
 * appearance changes. While widthDirty is false, measureText returns the kept value and ignores
 * its argument: measuring "ab" and then "abcd" with no appearance change gives the width of "ab"
 * both times. The view is held through a weak reference and, after each appearance change, is told
 * to reset and apply its state again.
 */
package unnamed;

import android.content.Context;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

public final class TextWidthMeasurer {
    public TextStyleSpec appearance;
    public final TextPaint paint;
    public final ChipFontCallback paintCallback;
    public WeakReference callbackRef;
    public boolean widthDirty;
    public float measuredWidth;

    public TextWidthMeasurer(StatefulView statefulView) {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        TextPaint textPaint = new TextPaint(1);
        this.paint = textPaint;
        this.paintCallback = new ChipFontCallback(1, this);
        this.widthDirty = true;
        this.callbackRef = new WeakReference(null);
        this.callbackRef = new WeakReference(statefulView);
    }

    public final float measureText(String str) {
        if (!this.widthDirty) {
            return this.measuredWidth;
        }
        float f = str == null ? 0.0f : this.paint.measureText((CharSequence) str, 0, str.length());
        this.measuredWidth = f;
        this.widthDirty = false;
        return f;
    }

    public final void updateAppearance(TextStyleSpec newAppearance, Context context) {
        // The check compares references, so passing the same spec again does nothing. Passing null
        // clears the appearance and still notifies the view, but leaves the paint and the kept
        // width unchanged.
        if (this.appearance != newAppearance) {
            this.appearance = newAppearance;
            WeakReference weakReference = this.callbackRef;
            if (newAppearance != null) {
                // The view's drawable state is copied onto the paint between the two apply calls,
                // so applyDrawState sees the current state.
                newAppearance.applyMeasureState(context, this.paint, this.paintCallback);
                StatefulView statefulView = (StatefulView) weakReference.get();
                if (statefulView != null) {
                    this.paint.drawableState = statefulView.getState();
                }
                newAppearance.applyDrawState(context, this.paint, this.paintCallback);
                this.widthDirty = true;
            }
            StatefulView statefulView2 = (StatefulView) weakReference.get();
            if (statefulView2 != null) {
                statefulView2.reset();
                statefulView2.onStateChange(statefulView2.getState());
            }
        }
    }
}
