/*
 * Constraint layout that draws a rounded, filled background and spaces its children evenly around
 * a center view. Adding or removing a child reposts a single update runnable through the view's
 * handler. Inflation ends with a direct call to layoutChildrenInCircle, which rewrites each
 * child's circle constraint from the current radius.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lockystar.ariane.R;

import java.util.WeakHashMap;

public abstract class RadialViewGroup extends ConstraintLayout {
    public final MaterialShapeDrawable shapeDrawable;
    public int radius;
    public final ClockRunnable updateRunnable;

    @Override 
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Children declared in XML exist only at this point, so they are placed here once.
        layoutChildrenInCircle();
    }

    public RadialViewGroup(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.attr.materialClockStyle);
        LayoutInflater.from(context).inflate(R.layout.material_radial_view_group, this);
        this.shapeDrawable = new MaterialShapeDrawable();
        // The same 0.5 corner size is set on all four corners of the shape model.
        CornerSize halfCornerSize = new CornerSize(0.5F);
        ShapeAppearanceBuilder shapeAppearanceBuilder = shapeDrawable.a.a.e();
        shapeAppearanceBuilder.topLeftCornerSize = halfCornerSize;
        shapeAppearanceBuilder.topRightCornerSize = halfCornerSize;
        shapeAppearanceBuilder.bottomRightCornerSize = halfCornerSize;
        shapeAppearanceBuilder.bottomLeftCornerSize = halfCornerSize;
        this.shapeDrawable.setShapeAppearanceModel(shapeAppearanceBuilder.build());
        // The default fill is the color int -1, which is opaque white; setBackgroundColor replaces
        // it later.
        this.shapeDrawable.m(ColorStateList.valueOf(-1));
        WeakHashMap weakHashMap = ViewCache.viewMap;
        ViewBackgroundHelper.setBackground(this, this.shapeDrawable);
        TypedArray obtainStyledAttributesClock = context.obtainStyledAttributes(attributeSet, StyleableAttributeIds.attrIdsGroup29, R.attr.materialClockStyle, 0);
        // The radius comes from the first styled attribute, in pixels, and is 0 when the attribute
        // is not set.
        this.radius = obtainStyledAttributesClock.getDimensionPixelSize(0, 0);
        this.updateRunnable = new ClockRunnable(13, this);
        obtainStyledAttributesClock.recycle();
    }

    @Override 
    public final void addView(View view, int n, ViewGroup.LayoutParams layoutParams) {
        super.addView(view, n, layoutParams);
        // Views without an id get a generated one, because constraints are stored per id and every
        // id-less view would otherwise share the key -1.
        if (view.getId() == -1) {
            WeakHashMap weakHashMap = ViewCache.viewMap;
            view.setId(ViewIds.generateViewId());
        }
        // Removing before posting keeps at most one update pending, so several adds in one pass
        // cause a single run. With no handler, before attachment, nothing is queued.
        Handler handler = getHandler();
        if (handler != null) {
            handler.removeCallbacks(this.updateRunnable);
            handler.post(this.updateRunnable);
        }
    }

    @Override 
    public final void onViewRemoved(View view) {
        super.onViewRemoved(view);
        Handler handler = getHandler();
        if (handler != null) {
            handler.removeCallbacks(this.updateRunnable);
            handler.post(this.updateRunnable);
        }
    }

    public final void layoutChildrenInCircle() {
        int childCount = getChildCount();
        // starts at 1 because the circle_center view is not placed on the circle
        int skipCount = 1;
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if ("skip".equals(childView.getTag())) {
                skipCount = skipCount + 1;
            }
        }
        // Only children other than the center and the skip-tagged views sit on the circle. With
        // six children, one center and one skip view, four remain, placed at 0, 90, 180 and 270
        // degrees.
        int visibleCount = childCount - skipCount;
        ConstraintSetBuilder constraintSet = new ConstraintSetBuilder();
        constraintSet.cloneFrom(this);
        float angle = 0.0F;
        for (int i = 0; i < childCount; i++) {
            View childView = this.getChildAt(i);
            if (childView.getId() != R.id.circle_center && !"skip".equals(childView.getTag())) {
                int childId = childView.getId();
                int radius = this.radius;
                Integer key = Integer.valueOf(childId);
                // A child with no constraint entry yet gets an empty one, so its circle settings
                // can be written.
                if (!constraintSet.constraints.containsKey(key)) {
                    constraintSet.constraints.put(Integer.valueOf(childId), new ConstraintEntry());
                }
                ConstraintParams params = ((ConstraintEntry) constraintSet.constraints.get(Integer.valueOf(childId))).layout;
                params.circleTarget = R.id.circle_center;
                params.circleRadius = radius;
                params.circleAngle = angle;
                angle += 360.0F / (float) visibleCount;
            }
        }
        // The edited set is applied to this layout, any stored constraint set is cleared, and a
        // layout pass is requested so the new angles take effect.
        constraintSet.applyTo(this);
        setConstraintSet(null);
        requestLayout();
    }

    @Override 
    public final void setBackgroundColor(int color) {
        // Only the shape's fill color changes; the rounded background drawable stays in place.
        this.shapeDrawable.m(ColorStateList.valueOf(color));
    }
}
