/*
 * Material corner size that returns the same fixed value for any bounds, with value equality on
 * that size.
 */
package unnamed;

import com.google.android.material.shape.CornerSize;

import android.graphics.RectF;

import java.util.Arrays;

public final class FixedCornerSize implements CornerSize {
    public final float size;

    public FixedCornerSize(float size) {
        this.size = size;
    }

    @Override
    public final float getCornerSize(RectF bounds) {
        // The bounds are ignored, so a rectangle of any size gets exactly this corner.
        return this.size;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            boolean equal;
            if (other instanceof FixedCornerSize) {
                // Compares with ==, so a NaN size never equals another instance; only identity
                // matches it.
                equal = this.size == ((FixedCornerSize) other).size;
            } else {
                equal = false;
            }

            return equal;
        }
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(this.size)});
    }
}
