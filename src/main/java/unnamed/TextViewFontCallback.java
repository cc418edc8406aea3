/*
 * Receives an asynchronously loaded typeface, adjusts its weight on newer platforms, and applies
 * it to a weakly held TextView, but only while the holder still marks the font as pending.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Build;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class TextViewFontCallback extends ViewDragCallback {
    public final FontHolder holder;
    public final int weight;
    public final int style;
    /**
     * Weak reference so a pending load does not keep the TextView alive; once it is cleared,
     * nothing is applied.
     */
    public final WeakReference viewRef;

    public TextViewFontCallback(FontHolder holder, int weight, int style, WeakReference viewRef) {
        this.holder = holder;
        this.weight = weight;
        this.style = style;
        this.viewRef = viewRef;
    }

    @Override
    public final void postStateChanged(int i) {
    }

    @Override
    public final void onFontLoaded(Typeface typeface) {
        // On API level 28 or later, a weight other than -1 builds a variant typeface, passing
        // whether bit 2 of style is set.
        if (Build.VERSION.SDK_INT >= 28) {
            int i = this.weight;
            if (i != -1) {
                typeface = TypefaceFactory.create(typeface, i, (this.style & 2) != 0);
            }
        }
        FontHolder holder = this.holder;
        if (holder.asyncFontPending) {
            // The typeface is stored on the holder even when the view has already been collected.
            holder.fontTypeface = typeface;
            TextView textView = (TextView) this.viewRef.get();
            if (textView != null) {
                WeakHashMap weakHashMap = ViewCache.viewMap;
                boolean b = ViewAttachment.isAttachedToWindow(textView);
                int i2 = holder.style;
                // An attached view gets the typeface through post, which queues it for its thread;
                // a detached view is updated immediately.
                if (b) {
                    textView.post(new TypefaceApplier(textView, typeface, i2));
                } else {
                    textView.setTypeface(typeface, i2);
                }
            }
        }
    }
}
