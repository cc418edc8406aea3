/*
 * Holds a shape as four corner treatments (the *Corner fields), four per-rectangle sizes (the
 * *Edge fields of type Shape, read with sizeFor) and four side parts (topEdge to leftEdge). It
 * builds ShapeAppearanceBuilder values from theme attributes. fromAttributesSet reads two style
 * ids from an AttributeSet and hands them to fromAttributes. fromAttributes layers those ids as
 * themes and reads per-corner values that fall back to shared ones. toBuilder copies all twelve
 * parts into a builder, and isRoundRect tests whether they form a uniform shape.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

public final class ShapeModel
{
    public static final lj0 HALF_CORNER;
    public BuildUtils topLeftCorner;
    public BuildUtils topRightCorner;
    public BuildUtils bottomRightCorner;
    public BuildUtils bottomLeftCorner;
    public Shape topLeftEdge;
    public Shape topRightEdge;
    public Shape bottomRightEdge;
    public Shape bottomLeftEdge;
    public CoroutineExceptionKey topEdge;
    public CoroutineExceptionKey rightEdge;
    public CoroutineExceptionKey bottomEdge;
    public CoroutineExceptionKey leftEdge;
    
    static {
        HALF_CORNER = new lj0(0.5f);
    }
    
    /**
     * The defaults are CornerArcShape on every corner, a zero FixedCornerSize for every size and
     * CoroutineExceptionKey(0) on every side. That is exactly the combination isRoundRect accepts,
     * since all four sizes are equal.
     */
    public ShapeModel() {
        this.topLeftCorner = new CornerArcShape();
        this.topRightCorner = new CornerArcShape();
        this.bottomRightCorner = new CornerArcShape();
        this.bottomLeftCorner = new CornerArcShape();
        this.topLeftEdge = new FixedCornerSize(0.0f);
        this.topRightEdge = new FixedCornerSize(0.0f);
        this.bottomRightEdge = new FixedCornerSize(0.0f);
        this.bottomLeftEdge = new FixedCornerSize(0.0f);
        this.topEdge = new CoroutineExceptionKey(0);
        this.rightEdge = new CoroutineExceptionKey(0);
        this.bottomEdge = new CoroutineExceptionKey(0);
        this.leftEdge = new CoroutineExceptionKey(0);
    }
    
    /**
     * n is the base theme. A nonzero n2 is layered on top of it, so its values take precedence.
     * shape is the size used when no size attribute is set at all.
     */
    public static ShapeAppearanceBuilder fromAttributes(final Context context, final int n, final int n2, final Shape shape) {
        final ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, n);
        Object o = contextThemeWrapper;
        if (n2 != 0) {
            o = new ContextThemeWrapper((Context)contextThemeWrapper, n2);
        }
        final TypedArray obtainStyledAttributes = ((Context)o).obtainStyledAttributes(StyleableAttributeIds.attrIdsGroup31);
        try {
            // Index 0 is a shared default for indices 3, 4, 2 and 1, which go to top-left,
            // top-right, bottom-right and bottom-left below. A missing index 0 gives 0.
            final int int1 = obtainStyledAttributes.getInt(0, 0);
            final int int2 = obtainStyledAttributes.getInt(3, int1);
            final int int3 = obtainStyledAttributes.getInt(4, int1);
            final int int4 = obtainStyledAttributes.getInt(2, int1);
            final int int5 = obtainStyledAttributes.getInt(1, int1);
            // Sizes cascade in the same way. Index 5 falls back to the caller's shape, and indices
            // 8, 9, 7 and 6 fall back to index 5's result. For example, setting only index 5 to
            // 50% gives every corner lj0(0.5).
            final Shape cornerSize = getCornerSize(obtainStyledAttributes, 5, shape);
            final Shape cornerSize2 = getCornerSize(obtainStyledAttributes, 8, cornerSize);
            final Shape cornerSize3 = getCornerSize(obtainStyledAttributes, 9, cornerSize);
            final Shape cornerSize4 = getCornerSize(obtainStyledAttributes, 7, cornerSize);
            final Shape cornerSize5 = getCornerSize(obtainStyledAttributes, 6, cornerSize);
            final ShapeAppearanceBuilder shapeAppearanceBuilder = new ShapeAppearanceBuilder();
            shapeAppearanceBuilder.topLeftCorner = TypefaceCompatImpl.fromFamily(int2);
            shapeAppearanceBuilder.topLeftEdge = cornerSize2;
            shapeAppearanceBuilder.topRightCorner = TypefaceCompatImpl.fromFamily(int3);
            shapeAppearanceBuilder.topRightEdge = cornerSize3;
            shapeAppearanceBuilder.bottomRightCorner = TypefaceCompatImpl.fromFamily(int4);
            shapeAppearanceBuilder.bottomRightEdge = cornerSize4;
            shapeAppearanceBuilder.bottomLeftCorner = TypefaceCompatImpl.fromFamily(int5);
            shapeAppearanceBuilder.bottomLeftEdge = cornerSize5;
            return shapeAppearanceBuilder;
        }
        finally {
            // Recycling happens in finally, so the TypedArray is released even if a read or
            // builder call throws.
            obtainStyledAttributes.recycle();
        }
    }
    
    public static ShapeAppearanceBuilder fromAttributesSet(final Context context, final AttributeSet set, final int n, final int n2) {
        final FixedCornerSize fixedCornerSize = new FixedCornerSize(0.0f);
        final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(set, StyleableAttributeIds.attrIdsGroup24, n, n2);
        final int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        final int resourceId2 = obtainStyledAttributes.getResourceId(1, 0);
        // Recycled before delegating, since only the two ids are needed. Both ids default to 0,
        // and a 0 second id skips the overlay layer.
        obtainStyledAttributes.recycle();
        return fromAttributes(context, resourceId, resourceId2, fixedCornerSize);
    }
    
    public static Shape getCornerSize(final TypedArray typedArray, final int n, final Shape shape) {
        final TypedValue peekValue = typedArray.peekValue(n);
        if (peekValue == null) {
            return shape;
        }
        final int type = peekValue.type;
        // dimension value
        if (type == 5) {
            // The dimension is rounded to whole pixels for the current display, e.g. 8dp at
            // density 2.0 gives 16.
            return new FixedCornerSize(TypedValue.complexToDimensionPixelSize(peekValue.data, typedArray.getResources().getDisplayMetrics()));
        }
        // fraction value
        if (type == 6) {
            // Base and parent base are both 1, so the raw fraction is kept: 50% becomes 0.5.
            return new lj0(peekValue.getFraction(1.0f, 1.0f));
        }
        // Any other value type, such as a plain integer, also falls back to the given shape.
        return shape;
    }
    
    public final boolean isRoundRect(final RectF rectF) {
        // All three tests must hold. The sides must be exactly CoroutineExceptionKey, not a
        // subclass. The three other sizes must equal the top-left size for this rectangle. Every
        // corner must be a CornerArcShape.
        final boolean equals = this.leftEdge.getClass().equals(CoroutineExceptionKey.class) && this.rightEdge.getClass().equals(CoroutineExceptionKey.class) && this.topEdge.getClass().equals(CoroutineExceptionKey.class) && this.bottomEdge.getClass().equals(CoroutineExceptionKey.class);
        final float a = this.topLeftEdge.sizeFor(rectF);
        final boolean b = this.topRightEdge.sizeFor(rectF) == a && this.bottomLeftEdge.sizeFor(rectF) == a && this.bottomRightEdge.sizeFor(rectF) == a;
        final boolean b2 = this.topRightCorner instanceof CornerArcShape && this.topLeftCorner instanceof CornerArcShape && this.bottomRightCorner instanceof CornerArcShape && this.bottomLeftCorner instanceof CornerArcShape;
        return equals && b && b2;
    }
    
    public final ShapeAppearanceBuilder toBuilder() {
        // The builder receives the same part objects as this model, not copies.
        final ShapeAppearanceBuilder shapeAppearanceBuilder = new ShapeAppearanceBuilder(0);
        shapeAppearanceBuilder.topLeftCorner = this.topLeftCorner;
        shapeAppearanceBuilder.topRightCorner = this.topRightCorner;
        shapeAppearanceBuilder.bottomRightCorner = this.bottomRightCorner;
        shapeAppearanceBuilder.bottomLeftCorner = this.bottomLeftCorner;
        shapeAppearanceBuilder.topLeftEdge = this.topLeftEdge;
        shapeAppearanceBuilder.topRightEdge = this.topRightEdge;
        shapeAppearanceBuilder.bottomRightEdge = this.bottomRightEdge;
        shapeAppearanceBuilder.bottomLeftEdge = this.bottomLeftEdge;
        shapeAppearanceBuilder.topEdge = this.topEdge;
        shapeAppearanceBuilder.rightEdge = this.rightEdge;
        shapeAppearanceBuilder.bottomEdge = this.bottomEdge;
        shapeAppearanceBuilder.leftEdge = this.leftEdge;
        return shapeAppearanceBuilder;
    }

    // leaves every part unset
    public ShapeModel(final int n) {
    }
}
