/*
 * Shape that adds a fixed offset to another shape's measurement, clamped at zero, with equality
 * based on its values.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class OffsetShape implements Shape {
    public final Shape wrapped;
    public final float offset;

    /**
     * Nested offsets collapse into one: new OffsetShape(2, new OffsetShape(3, s)) stores offset 5
     * and wraps s directly.
     */
    public OffsetShape(float offset, Shape wrapped) {
        while (wrapped instanceof OffsetShape) {
            OffsetShape other = (OffsetShape) wrapped;
            offset += other.offset;
            wrapped = other.wrapped;
        }
        this.wrapped = wrapped;
        this.offset = offset;
    }

    @Override
    public final float measure(RectF bounds) {
        // Never returns less than zero: a wrapped measure of 4 with offset -6 gives 0.
        return Math.max(0, wrapped.measure(bounds) + offset);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OffsetShape)) {
            return false;
        }
        OffsetShape shape = (OffsetShape) other;
        return wrapped.equals(shape.wrapped) && offset == shape.offset;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{wrapped, offset});
    }


}
