/*
 * Abstract per-axis measurement helper for child views: subclasses report start, end, padding and
 * size along one orientation and can shift every child. Two constructors set it up for different
 * owners, each with its own scratch object.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

public abstract class LayoutAxisHelper {
    public int cachedValue;
    public final Object tmpRect;
    public final Object layoutManager;

    public LayoutAxisHelper(ViewHolderLookup viewHolderLookup) {
        // Integer.MIN_VALUE marks the cached value as not yet recorded.
        this.cachedValue = Integer.MIN_VALUE;
        this.tmpRect = new Rect();
        this.layoutManager = viewHolderLookup;
    }

    /**
     * Orientations 0 and 1 each get an AxisHelperImpl for that axis; any other value is reported
     * as invalid and yields null.
     */
    public static LayoutAxisHelper createHelper(ViewHolderLookup viewHolderLookup, int i) {
        if (i != 0) {
            if (i == 1) {
                return new AxisHelperImpl(viewHolderLookup, 1);
            }
            ErrorReporter.report("invalid orientation");
            return null;
        }
        return new AxisHelperImpl(viewHolderLookup, 0);
    }

    public abstract int getDecoratedEnd(View view);

    public abstract int getDecoratedMeasurement(View view);

    public abstract int getDecoratedMeasurementInOther(View view);

    public abstract int getDecoratedStart(View view);

    public abstract int getEnd();

    public abstract int getEndAfterPadding();

    public abstract int getEndPadding();

    public abstract int getMode();

    public abstract int getStartAfterPadding();

    public abstract int getStartPadding();

    public abstract int getTotalSpace();

    public abstract int getTransformedEndPadding(View view);

    public abstract int getTransformedStartPadding(View view);

    public abstract void offsetChildren(int i);

    public LayoutAxisHelper(ResultCallback3 resultCallback3) {
        // This variant starts the cached value at 0 and keeps a ValueHolder, not a Rect, as
        // scratch.
        this.cachedValue = 0;
        this.tmpRect = new ValueHolder();
        this.layoutManager = resultCallback3;
    }
}
