/*
 * Manages the drawables and insets of a MaterialCardView. The constructor builds the card's shape
 * background and a front layer from styled attributes and sets one shape appearance, which every
 * shape drawable here then follows. A checked-state layer of ripple, front layer and checked icon
 * is created lazily. The padding helpers derive insets from the maximum elevation and corner sizes
 * when compat padding is on, and push them to the view's background, foreground and content
 * padding.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;

import com.google.android.material.card.MaterialCardView;
import com.lockystar.ariane.R;

import java.util.WeakHashMap;

public final class d80 {

    /**
     * Factor for how far a rounded corner's arc sits inside its square: (1 - cos 45°) * r, about
     * 0.293 * r.
     */
    public static final double COS_45_DEGREES = Math.cos(Math.toRadians(45.0));
    /**
     * Created only on API level 28 or lower and null otherwise; setCheckedIcon falls back to it
     * when given a null icon.
     */
    public static final ColorDrawable PRE_P_SHADOW_DRAWABLE;

    static {
        boolean z = Build.VERSION.SDK_INT <= 28;
        ColorDrawable colorDrawable = null;
        if (z) {
            colorDrawable = new ColorDrawable();
        }
        PRE_P_SHADOW_DRAWABLE = colorDrawable;
    }

    /**
     * Base rectangle to which updateContentPadding adds the corner inset on every side.
     */
    public final Rect bounds;
    public final MaterialCardView cardView;
    public final m80 cardBackground;
    public final m80 frontBackground;
    public ShapeModel shapeAppearance;
    public Drawable foregroundDrawable;
    public Drawable checkedIcon;
    public m80 rippleShape;
    public RippleDrawable ripple;
    public LayerDrawable checkedLayer;
    public boolean checked;
    public boolean backgroundSet;
    public int compatPadding;
    /**
     * updateCheckedLayerInsets subtracts this, together with the margin, from the available size
     * to get the far-side inset.
     */
    public int contentPaddingRight;
    /**
     * Margin used for the near sides of the checked icon layer.
     */
    public int contentPaddingLeft;
    public int gravity;
    public ColorStateList rippleColor;
    public ColorStateList strokeColor;
    public ColorStateList checkedIconTint;

    /**
     * Loads the background from the card style. When attribute index 3 is present, it overrides
     * all four corner sizes with that one value. The front layer is created before
     * setShapeAppearance runs so that it gets the shape, and the TypedArray is recycled only
     * afterwards.
     */
    public d80(MaterialCardView cardView, AttributeSet attributeSet) {
        this.bounds = new Rect();
        this.backgroundSet = false;
        this.cardView = cardView;
        this.cardBackground = new m80(cardView.getContext(), attributeSet, R.attr.materialCardViewStyle, R.style.Widget_MaterialComponents_CardView);
        this.cardBackground.j(cardView.getContext());
        this.cardBackground.o();
        ShapeAppearanceBuilder builder = this.cardBackground.a.a.toBuilder();
        TypedArray obtainStyledAttributes = cardView.getContext().obtainStyledAttributes(attributeSet, CardStyleableIds.cardViewAttrs, R.attr.materialCardViewStyle, R.style.CardView);
        if (obtainStyledAttributes.hasValue(3)) {
            float dimension = obtainStyledAttributes.getDimension(3, 0.0f);
            builder.topLeftSize = new FixedCornerSize(dimension);
            builder.topRightSize = new FixedCornerSize(dimension);
            builder.bottomRightSize = new FixedCornerSize(dimension);
            builder.bottomLeftSize = new FixedCornerSize(dimension);
        }
        this.frontBackground = new m80();
        setShapeAppearance(builder.build());
        obtainStyledAttributes.recycle();
    }

    /**
     * Inset needed for a corner of size f. A CornerArcShape gives (1 - cos 45°) * f, so f = 10
     * gives about 2.93; the other checked type gives f / 2, here 5; anything else gives 0.
     */
    public static float cornerEdgeInset(BuildUtils shapeAppearanceModel, float f) {
        return shapeAppearanceModel instanceof CornerArcShape ? (float) ((1.0d - COS_45_DEGREES) * f) : shapeAppearanceModel instanceof kj ? f / 2.0f : 0.0f;
    }

    /**
     * Largest inset over the four corners, each pairing a corner treatment from shapeAppearance
     * with the size the background resolves for that corner.
     */
    public final float getCornerInset() {
        ShapeModel shapeAppearanceModel = this.shapeAppearance;
        m80 materialShapeDrawable = this.cardBackground;
        return Math.max(Math.max(cornerEdgeInset(shapeAppearanceModel.topLeftCorner, materialShapeDrawable.h()), cornerEdgeInset(this.shapeAppearance.topRightCorner, materialShapeDrawable.a.a.topRightCornerSize.resolve(materialShapeDrawable.g()))), Math.max(cornerEdgeInset(this.shapeAppearance.bottomRightCorner, materialShapeDrawable.a.a.bottomRightCornerSize.resolve(materialShapeDrawable.g())), cornerEdgeInset(this.shapeAppearance.bottomLeftCorner, materialShapeDrawable.a.a.bottomLeftCornerSize.resolve(materialShapeDrawable.g()))));
    }

    /**
     * Built once and cached. The ripple gets its own shape drawable so setShapeAppearance can
     * reshape it later, and the third entry, the checked icon, is tagged with an id so
     * setCheckedIcon can swap it in place.
     */
    public final LayerDrawable getCheckedLayer() {
        if (this.ripple == null) {
            int[] pressedState = ColorStateListUtils.PRESSED_STATE;
            this.rippleShape = new m80(this.shapeAppearance);
            this.ripple = new RippleDrawable(this.rippleColor, null, this.rippleShape);
        }
        if (this.checkedLayer == null) {
            Drawable[] drawableArr = {this.ripple, this.frontBackground, this.checkedIcon};
            this.checkedLayer = new LayerDrawable(drawableArr);
            this.checkedLayer.setId(2, R.id.mtrl_card_checked_layer_id);
        }
        return this.checkedLayer;
    }

    /**
     * With compat padding, one value is 1.5 times the max elevation and the other 1 times, each
     * plus the corner inset when usesCornerPadding holds, rounded up. For example, elevation 4
     * gives 6 in the second and fourth arguments and 4 in the first and third. Without compat
     * padding, all four insets are 0.
     */
    public final InsetDrawableWrapper wrapWithPadding(Drawable drawable) {
        int i;
        int i2;
        MaterialCardView materialCardView = this.cardView;
        if (materialCardView.getUseCompatPadding()) {
            i = (int) Math.ceil(1.5f * materialCardView.getMaxCardElevation() + (usesCornerPadding() ? getCornerInset() : 0.0f));
            i2 = (int) Math.ceil(materialCardView.getMaxCardElevation() + (usesCornerPadding() ? getCornerInset() : 0.0f));
        } else {
            i2 = 0;
            i = 0;
        }
        return new InsetDrawableWrapper(drawable, i2, i, i2, i);
    }

    /**
     * True only when prevent-corner-overlap and compat padding are both on and the background's
     * k() check also passes.
     */
    public final boolean usesCornerPadding() {
        MaterialCardView materialCardView = this.cardView;
        return materialCardView.getPreventCornerOverlap() && this.cardBackground.k() && materialCardView.getUseCompatPadding();
    }

    /**
     * Takes the corner inset when overlap prevention is on and k() fails, or when
     * usesCornerPadding holds. It subtracts (1 - cos 45°) times the card radius when overlap
     * prevention and compat padding are both on, then truncates the result to an int.
     */
    public final void updateContentPadding() {
        MaterialCardView materialCardView = this.cardView;
        int cornerInset = (int) ((materialCardView.getPreventCornerOverlap() && !this.cardBackground.k() || usesCornerPadding() ? getCornerInset() : 0.0f) - (materialCardView.getPreventCornerOverlap() && materialCardView.getUseCompatPadding() ? (float) ((1.0d - COS_45_DEGREES) * materialCardView.getCardViewRadius()) : 0.0f));
        Rect rect = this.bounds;
        int i = rect.left + cornerInset;
        int i2 = rect.top + cornerInset;
        int i3 = rect.right + cornerInset;
        int i4 = rect.bottom + cornerInset;
        materialCardView.c.set(i, i2, i3, i4);
        CallbackDispatcher2 callbackDispatcher2 = materialCardView.e;
        tc cardViewDelegate = (tc) callbackDispatcher2.owner;
        if (!cardViewDelegate.getUseCompatPadding()) {
            callbackDispatcher2.applyPadding(0, 0, 0, 0);
            return;
        }
        CardDrawable cardDrawable = (CardDrawable) callbackDispatcher2.content;
        float f = cardDrawable.shadowSize;
        float f2 = cardDrawable.radius;
        // Padding is derived from the drawable's shadow size and radius and rounded up to whole
        // pixels.
        int horizontal = (int) Math.ceil(CardMath.computeHorizontalPadding(f, f2, cardViewDelegate.getPreventCornerOverlap()));
        int vertical = (int) Math.ceil(CardMath.computeVerticalPadding(f, f2, cardViewDelegate.getPreventCornerOverlap()));
        callbackDispatcher2.applyPadding(horizontal, vertical, horizontal, vertical);
    }

    public final void updateBackground() {
        // Once backgroundSet is true the current background is kept; the foreground is rewrapped
        // on every call.
        if (!this.backgroundSet) {
            this.cardView.setBackgroundInternal(wrapWithPadding(this.cardBackground));
        }
        this.cardView.setForeground(wrapWithPadding(this.foregroundDrawable));
    }

    /**
     * Does nothing until getCheckedLayer has built the layer. In a box of width i and height i2,
     * when gravity has all bits of 8388613 set, the left inset becomes i - margin -
     * contentPaddingRight - padding and the right inset becomes the margin; otherwise they are
     * reversed. The 80 bits choose between top and bottom the same way. For example, i = 200,
     * margin 16, contentPaddingRight 24 and padding 0 give left 160 and right 16.
     */
    public final void updateCheckedLayerInsets(int i, int i2) {
        if (this.checkedLayer != null) {
            MaterialCardView materialCardView = this.cardView;
            int verticalPadding;
            int horizontalPadding;
            if (materialCardView.getUseCompatPadding()) {
                // Twice the per-side compat insets used in wrapWithPadding, because both sides of
                // the card take them.
                verticalPadding = (int) Math.ceil((materialCardView.getMaxCardElevation() * 1.5f + (usesCornerPadding() ? getCornerInset() : 0.0f)) * 2.0f);
                horizontalPadding = (int) Math.ceil((materialCardView.getMaxCardElevation() + (usesCornerPadding() ? getCornerInset() : 0.0f)) * 2.0f);
            } else {
                verticalPadding = 0;
                horizontalPadding = 0;
            }
            int i3 = this.gravity;
            int margin = this.contentPaddingLeft;
            int left = (i3 & 8388613) == 8388613 ? i - margin - this.contentPaddingRight - horizontalPadding : margin;
            int bottom = (i3 & 80) == 80 ? margin : i2 - margin - this.contentPaddingRight - verticalPadding;
            int right = (i3 & 8388613) == 8388613 ? margin : i - margin - this.contentPaddingRight - horizontalPadding;
            int top = (i3 & 80) == 80 ? i2 - margin - this.contentPaddingRight - verticalPadding : margin;
            LayerDrawable layerDrawable = this.checkedLayer;
            WeakHashMap weakHashMap = ViewCache.viewMap;
            // Mirror the horizontal insets for right-to-left layouts.
            if (IdGenerator.getLayoutDirection(materialCardView) == 1) {
                int start = right;
                right = left;
                left = start;
            }
            layerDrawable.setLayerInset(2, left, top, right, bottom);
        }
    }

    /**
     * A non-null icon is mutated so that tint and alpha changes stay off shared state, then shown
     * at alpha 255 or hidden at 0 according to the card's i flag. An existing layer gets the new
     * icon swapped in by its id.
     */
    public final void setCheckedIcon(Drawable drawable) {
        if (drawable != null) {
            Drawable mutate = drawable.mutate();
            this.checkedIcon = mutate;
            DrawableTintHelper.setTintList(mutate, this.checkedIconTint);
            boolean z = this.cardView.i;
            Drawable icon = this.checkedIcon;
            if (icon != null) {
                icon.setAlpha(z ? 255 : 0);
            }
        } else {
            this.checkedIcon = PRE_P_SHADOW_DRAWABLE;
        }
        LayerDrawable layerDrawable = this.checkedLayer;
        if (layerDrawable != null) {
            layerDrawable.setDrawableByLayerId(R.id.mtrl_card_checked_layer_id, this.checkedIcon);
        }
    }

    /**
     * Pushes one shape appearance to the background, the front layer and the ripple shape, which
     * may not exist yet. It sets the background's v flag to the negation of its k() check.
     */
    public final void setShapeAppearance(ShapeModel shapeAppearanceModel) {
        this.shapeAppearance = shapeAppearanceModel;
        m80 materialShapeDrawable = this.cardBackground;
        materialShapeDrawable.setShapeAppearanceModel(shapeAppearanceModel);
        materialShapeDrawable.v = !materialShapeDrawable.k();
        m80 materialShapeDrawable2 = this.frontBackground;
        if (materialShapeDrawable2 != null) {
            materialShapeDrawable2.setShapeAppearanceModel(shapeAppearanceModel);
        }
        m80 materialShapeDrawable3 = this.rippleShape;
        if (materialShapeDrawable3 != null) {
            materialShapeDrawable3.setShapeAppearanceModel(shapeAppearanceModel);
        }
    }
}
