/*
 * A progress bar view that reads styling from theme attributes into one shared IndicatorSpec and
 * hands drawing to a determinate or an indeterminate indicator drawable, picked by the
 * indeterminate mode. The constructor resolves track thickness, corner radius, colors, track
 * color, animation behaviors, direction and show delay. The setters then update that spec and
 * redraw or relayout. Attaching registers showCallback on both drawables and hideCallback on the
 * indeterminate animator, and detaching removes them. Visibility events are passed to the current
 * drawable through changeVisibility, using isAttachedAndVisible, and onMeasure takes its height
 * from the current delegate's track thickness.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.ProgressBar;

import com.lockystar.ariane.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.WeakHashMap;

public abstract class BaseProgressIndicator extends ProgressBar {
    /**
     * Set as the constructor's last step; both visibility callbacks return early while it is
     * false, so anything they receive before the spec is filled is ignored.
     */
    public final boolean constructed;
    /**
     * Read from attribute 3 and capped at 1000; stays -1 when the attribute is absent, which fails
     * the > 0 test in onAttachedToWindow.
     */
    public final int showDelay;
    public final IndicatorSpec indicatorSpec;
    /**
     * Stored only by the indeterminate branch of setProgressValue.
     */
    public int targetProgress;
    /**
     * Set true by setProgressValue and cleared on every real mode switch in setIndeterminate.
     */
    public boolean drawingPending;
    public v4 animatorDurationScaleProvider;
    public final o9 showCallback;
    public final IndicatorTask showRunnable;
    /**
     * Starts at 4 (View.INVISIBLE); setVisibilityAfterHide lets only 0, 4 or 8 replace it.
     */
    public int visibilityAfterHide;
    public final o9 hideCallback;

    public final IndicatorTask hideRunnable;

    public BaseProgressIndicator(final Context context, final AttributeSet set) {
        // The context is wrapped with the default style before the superclass sees it, so the
        // ProgressBar itself is inflated with these attributes.
        super(ak.wrap(context, set, R.attr.linearProgressIndicatorStyle, R.style.Widget_MaterialComponents_ProgressIndicator), set, R.attr.linearProgressIndicatorStyle);
        this.visibilityAfterHide = 4;
        this.drawingPending = false;
        this.hideRunnable = new IndicatorTask(this, 0);
        this.showRunnable = new IndicatorTask(this, 1);
        this.hideCallback = new o9(this, 0);
        this.showCallback = new o9(this, 1);
        final Context context2 = this.getContext();
        this.indicatorSpec = new IndicatorSpec();
        final int defStyleAttr = R.attr.linearProgressIndicatorStyle;
        final int defStyleRes = R.style.Widget_MaterialComponents_LinearProgressIndicator;
        // Fallback for attribute 8 when the layout and style give no track thickness.
        final int trackThickness = context2.getResources().getDimensionPixelSize(R.dimen.mtrl_progress_track_thickness);
        this.indicatorSpec.indicatorColors = new int[0];
        final int[] array = new int[0];
        ColorMath.checkTheme(context2, set, defStyleAttr, defStyleRes);
        final int[] indicatorAttrs = StyleableAttributeIds.indicatorAttrs;
        ColorMath.checkAttributes(context2, set, indicatorAttrs, defStyleAttr, defStyleRes, array);
        final TypedArray obtainStyledAttributes = context2.obtainStyledAttributes(set, indicatorAttrs, defStyleAttr, defStyleRes);
        this.indicatorSpec.trackThickness = FontApplier.getDimensionPixelSize(context2, obtainStyledAttributes, 8, trackThickness);
        // Corner radius is clamped to half the thickness: a thickness of 4 with a radius attribute
        // of 10 stores 2.
        this.indicatorSpec.trackCornerRadius = Math.min(FontApplier.getDimensionPixelSize(context2, obtainStyledAttributes, 7, 0), this.indicatorSpec.trackThickness / 2);
        this.indicatorSpec.showAnimationBehavior = obtainStyledAttributes.getInt(4, 0);
        this.indicatorSpec.hideAnimationBehavior = obtainStyledAttributes.getInt(1, 0);
        // Three ways to get the colors: no attribute falls back to the theme's colorPrimary; a
        // value that is not a reference (TypedValue type 1) is one color; a reference is loaded as
        // an integer array resource.
        if (!obtainStyledAttributes.hasValue(2)) {
            this.indicatorSpec.indicatorColors = new int[] { h80.resolveColor(context2, R.attr.colorPrimary, -1) };
        }
        else if (obtainStyledAttributes.peekValue(2).type != 1) {
            this.indicatorSpec.indicatorColors = new int[] { obtainStyledAttributes.getColor(2, -1) };
        }
        else {
            this.indicatorSpec.indicatorColors = context2.getResources().getIntArray(obtainStyledAttributes.getResourceId(2, -1));
        }
        // Only an empty array resource can reach this, since both other branches build a
        // one-element array.
        if (this.indicatorSpec.indicatorColors.length == 0) {
            b40.fail("indicatorColors cannot be empty when indicatorColor is not used.");
            throw null;
        }
        if (obtainStyledAttributes.hasValue(6)) {
            this.indicatorSpec.trackColor = obtainStyledAttributes.getColor(6, -1);
        }
        else {
            // Without a track color, the track is the first indicator color at the theme's
            // disabledAlpha; the 0.2 default gives an alpha of (int)(0.2 * 255) = 51.
            this.indicatorSpec.trackColor = this.indicatorSpec.indicatorColors[0];
            final TypedArray obtainStyledAttributes2 = context2.getTheme().obtainStyledAttributes(new int[] { android.R.attr.disabledAlpha });
            final float float1 = obtainStyledAttributes2.getFloat(0, 0.2f);
            obtainStyledAttributes2.recycle();
            this.indicatorSpec.trackColor = h80.withAlpha(this.indicatorSpec.trackColor, (int)(float1 * 255.0f));
        }
        obtainStyledAttributes.recycle();
        final int[] array2 = new int[0];
        ColorMath.checkTheme(context2, set, defStyleAttr, defStyleRes);
        final int[] linearIndicatorAttrs = StyleableAttributeIds.linearIndicatorAttrs;
        ColorMath.checkAttributes(context2, set, linearIndicatorAttrs, defStyleAttr, defStyleRes, array2);
        final TypedArray obtainStyledAttributes3 = context2.obtainStyledAttributes(set, linearIndicatorAttrs, defStyleAttr, defStyleRes);
        // Animation type defaults to 1 and direction to 0.
        this.indicatorSpec.animationType = obtainStyledAttributes3.getInt(0, 1);
        this.indicatorSpec.direction = obtainStyledAttributes3.getInt(1, 0);
        obtainStyledAttributes3.recycle();
        // validate runs before inverted is derived from the direction.
        this.indicatorSpec.validate();
        // Direction 1 means inverted; any other value leaves it false.
        this.indicatorSpec.inverted = (this.indicatorSpec.direction == 1);
        final int[] array3 = new int[0];
        ColorMath.checkTheme(context2, set, defStyleAttr, defStyleRes);
        ColorMath.checkAttributes(context2, set, indicatorAttrs, defStyleAttr, defStyleRes, array3);
        final TypedArray obtainStyledAttributes4 = context2.obtainStyledAttributes(set, indicatorAttrs, defStyleAttr, defStyleRes);
        obtainStyledAttributes4.getInt(5, -1);
        // A delay attribute of 1500 is stored as 1000.
        this.showDelay = Math.min(obtainStyledAttributes4.getInt(3, -1), 1000);
        obtainStyledAttributes4.recycle();
        // Default scale provider; setAnimatorDurationScaleProvider replaces it here and on both
        // drawables.
        this.animatorDurationScaleProvider = new v4();
        this.constructed = true;
    }

    /**
     * Picks the delegate of the drawable that matches the mode; null when that drawable is not
     * set, which sends onMeasure to the plain ProgressBar measure.
     */
    private IndicatorDrawingDelegate getCurrentDrawingDelegate() {
        if (this.isIndeterminate()) {
            if (this.getIndeterminateDrawable() != null) {
                return this.getIndeterminateDrawable().drawingDelegate;
            }
        }
        else if (this.getProgressDrawable() != null) {
            return this.getProgressDrawable().drawingDelegate;
        }
        return null;
    }

    /**
     * The overridden setProgress returns in indeterminate mode, so the indeterminate branch here
     * runs only when this method is called directly.
     */
    public void setProgressValue(final int targetProgress) {
        if (this.isIndeterminate()) {
            if (this.getProgressDrawable() != null) {
                // In indeterminate mode the value is kept for later instead of going to
                // ProgressBar.
                this.targetProgress = targetProgress;
                this.drawingPending = true;
                // When the indeterminate drawable is visible and the system animator scale is not
                // 0, its animator is asked to cancel; otherwise the hide callback's animation-end
                // handling runs at once.
                if (this.getIndeterminateDrawable().isVisible() && Settings.Global.getFloat(this.getContext().getContentResolver(), "animator_duration_scale", 1.0f) != 0.0f) {
                    this.getIndeterminateDrawable().animatorDelegate.requestCancel();
                }
                else {
                    this.hideCallback.handleAnimationEnd(this.getIndeterminateDrawable());
                }
            }
        }
        else {
            super.setProgress(targetProgress);
            if (this.getProgressDrawable() != null) {
                // Makes the drawable jump straight to its new state instead of running a state
                // transition.
                this.getProgressDrawable().jumpToCurrentState();
            }
        }
    }

    // True when attached, the window is visible and this view and all its view ancestors are visible.
    public final boolean isAttachedAndVisible() {
        final WeakHashMap viewMap = ViewRegistry.viewMap;
        if (ViewAttachment.isAttachedToWindow(this) && this.getWindowVisibility() == 0) {
            ViewParent parent;
            for (View view = this; view.getVisibility() == 0; view = (View) parent) {
                parent = view.getParent();
                if (parent == null) {
                    return this.getWindowVisibility() == 0;
                }
                // A parent that is not a View is the top of the hierarchy, so every view passed on
                // the way up was visible.
                if (!(parent instanceof View)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public Drawable getCurrentDrawable() {
        if (this.isIndeterminate()) {
            return this.getIndeterminateDrawable();
        }
        return this.getProgressDrawable();
    }

    public int getHideAnimationBehavior() {
        return this.indicatorSpec.hideAnimationBehavior;
    }

    @Override
    public IndeterminateIndicatorDrawable getIndeterminateDrawable() {
        return (IndeterminateIndicatorDrawable)super.getIndeterminateDrawable();
    }

    public int[] getIndicatorColor() {
        return this.indicatorSpec.indicatorColors;
    }

    @Override
    public DeterminateIndicatorDrawable getProgressDrawable() {
        return (DeterminateIndicatorDrawable)super.getProgressDrawable();
    }

    public int getShowAnimationBehavior() {
        return this.indicatorSpec.showAnimationBehavior;
    }

    public int getTrackColor() {
        return this.indicatorSpec.trackColor;
    }

    public int getTrackCornerRadius() {
        return this.indicatorSpec.trackCornerRadius;
    }

    public int getTrackThickness() {
        return this.indicatorSpec.trackThickness;
    }

    /**
     * Also invalidates the current drawable, so setters that change the spec get both the view and
     * the drawable redrawn.
     */
    @Override
    public final void invalidate() {
        super.invalidate();
        if (this.getCurrentDrawable() != null) {
            this.getCurrentDrawable().invalidateSelf();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The hide callback is registered only when both drawables exist, the same case in which
        // setProgressValue may need it.
        if (this.getProgressDrawable() != null && this.getIndeterminateDrawable() != null) {
            this.getIndeterminateDrawable().animatorDelegate.registerCompleteCallback(this.hideCallback);
        }
        if (this.getProgressDrawable() != null) {
            final IndicatorDrawable progressDrawable = this.getProgressDrawable();
            // The list is created lazily, and the contains check keeps repeated attaches from
            // adding showCallback twice.
            if (progressDrawable.callbacks == null) {
                progressDrawable.callbacks = new ArrayList<>();
            }
            if (!progressDrawable.callbacks.contains(this.showCallback)) {
                progressDrawable.callbacks.add(this.showCallback);
            }
        }
        if (this.getIndeterminateDrawable() != null) {
            final IndicatorDrawable indeterminateDrawable = this.getIndeterminateDrawable();
            if (indeterminateDrawable.callbacks == null) {
                indeterminateDrawable.callbacks = new ArrayList<>();
            }
            if (!indeterminateDrawable.callbacks.contains(this.showCallback)) {
                indeterminateDrawable.callbacks.add(this.showCallback);
            }
        }
        if (this.isAttachedAndVisible()) {
            if (this.showDelay > 0) {
                SystemClock.uptimeMillis();
            }
            // 0 is View.VISIBLE.
            this.setVisibility(0);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Pending show and hide tasks are dropped first so none runs after the drawables are
        // hidden and unhooked.
        this.removeCallbacks(this.showRunnable);
        this.removeCallbacks(this.hideRunnable);
        ((IndicatorDrawable)this.getCurrentDrawable()).changeVisibility(false, false, false);
        if (this.getIndeterminateDrawable() != null) {
            this.getIndeterminateDrawable().removeCallback(this.showCallback);
            this.getIndeterminateDrawable().animatorDelegate.unregisterCompleteCallback();
        }
        if (this.getProgressDrawable() != null) {
            this.getProgressDrawable().removeCallback(this.showCallback);
        }
        // The superclass runs last, after this view's callbacks are removed.
        super.onDetachedFromWindow();
    }

    @Override
    public final synchronized void onDraw(final Canvas canvas) {
        // save and restoreToCount pair up, so the padding translate and clip never leak into later
        // drawing on the canvas.
        final int save = canvas.save();
        if (this.getPaddingLeft() != 0 || this.getPaddingTop() != 0) {
            canvas.translate((float)this.getPaddingLeft(), (float)this.getPaddingTop());
        }
        if (this.getPaddingRight() != 0 || this.getPaddingBottom() != 0) {
            // The clip is the content size: width 200 with left and right padding 8 gives a clip
            // width of 184.
            canvas.clipRect(0, 0, this.getWidth() - (this.getPaddingLeft() + this.getPaddingRight()), this.getHeight() - (this.getPaddingTop() + this.getPaddingBottom()));
        }
        // The drawable draws in content coordinates because of the translate above.
        this.getCurrentDrawable().draw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    public final synchronized void onMeasure(final int n, final int n2) {
        final IndicatorDrawingDelegate currentDrawingDelegate = this.getCurrentDrawingDelegate();
        if (currentDrawingDelegate == null) {
            super.onMeasure(n, n2);
            return;
        }
        // Width uses the default size; height is the track thickness plus vertical padding, so
        // thickness 4 with padding 2 and 2 measures 8, and a negative thickness falls back to the
        // default height.
        this.setMeasuredDimension(ProgressBar.getDefaultSize(this.getSuggestedMinimumWidth(), n), (((LinearIndicatorDelegate) currentDrawingDelegate).spec.trackThickness < 0) ? ProgressBar.getDefaultSize(this.getSuggestedMinimumHeight(), n2) : (((LinearIndicatorDelegate) currentDrawingDelegate).spec.trackThickness + this.getPaddingTop() + this.getPaddingBottom()));
    }

    @Override
    public final void onVisibilityChanged(final View view, final int n) {
        super.onVisibilityChanged(view, n);
        // True only when the new visibility is View.VISIBLE.
        final boolean b = n == 0;
        if (!this.constructed) {
            return;
        }
        ((IndicatorDrawable)this.getCurrentDrawable()).changeVisibility(this.isAttachedAndVisible(), false, b);
    }

    @Override
    public final void onWindowVisibilityChanged(final int n) {
        super.onWindowVisibilityChanged(n);
        if (!this.constructed) {
            return;
        }
        ((IndicatorDrawable)this.getCurrentDrawable()).changeVisibility(this.isAttachedAndVisible(), false, false);
    }

    /**
     * Keeps the view and both drawables on the same provider; a drawable that is still null is
     * skipped.
     */
    public void setAnimatorDurationScaleProvider(final v4 animatorDurationScaleProvider) {
        this.animatorDurationScaleProvider = animatorDurationScaleProvider;
        if (this.getProgressDrawable() != null) {
            this.getProgressDrawable().animatorDurationScaleProvider = animatorDurationScaleProvider;
        }
        if (this.getIndeterminateDrawable() != null) {
            this.getIndeterminateDrawable().animatorDurationScaleProvider = animatorDurationScaleProvider;
        }
    }

    public void setHideAnimationBehavior(final int f) {
        this.indicatorSpec.hideAnimationBehavior = f;
        this.invalidate();
    }

    @Override
    public synchronized void setIndeterminate(final boolean indeterminate) {
        // A call with the current mode does nothing and leaves drawingPending as it is.
        if (indeterminate == this.isIndeterminate()) {
            return;
        }
        final IndicatorDrawable currentDrawable = (IndicatorDrawable)this.getCurrentDrawable();
        if (currentDrawable != null) {
            // The outgoing drawable is hidden before the superclass swaps modes.
            currentDrawable.changeVisibility(false, false, false);
        }
        super.setIndeterminate(indeterminate);
        final IndicatorDrawable currentDrawable2 = (IndicatorDrawable)this.getCurrentDrawable();
        if (currentDrawable2 != null) {
            // The incoming drawable is shown only if the view is attached and visible.
            currentDrawable2.changeVisibility(this.isAttachedAndVisible(), false, false);
        }
        if (currentDrawable2 instanceof IndeterminateIndicatorDrawable && this.isAttachedAndVisible()) {
            ((IndeterminateIndicatorDrawable)currentDrawable2).animatorDelegate.start();
        }
        this.drawingPending = false;
    }

    @Override
    public void setIndeterminateDrawable(final Drawable drawable) {
        // Null is passed through; any drawable other than an IndeterminateIndicatorDrawable is
        // rejected.
        if (drawable == null) {
            super.setIndeterminateDrawable((Drawable)null);
            return;
        }
        if (drawable instanceof IndeterminateIndicatorDrawable) {
            ((IndicatorDrawable)drawable).changeVisibility(false, false, false);
            super.setIndeterminateDrawable(drawable);
            return;
        }
        b40.fail("Cannot set framework drawable as indeterminate drawable.");
    }

    public void setIndicatorColor(final int... array) {
        int[] array2;
        // With no arguments the theme's colorPrimary is used, as in the constructor.
        if (array.length == 0) {
            array2 = new int[] { h80.resolveColor(this.getContext(), R.attr.colorPrimary, -1) };
        }
        else {
            array2 = array;
        }
        // Content is compared, so passing equal colors skips the color refresh and the redraw.
        if (!Arrays.equals(this.getIndicatorColor(), array2)) {
            this.indicatorSpec.indicatorColors = array2;
            // Needs an indeterminate drawable; its animator reloads the colors from the spec.
            this.getIndeterminateDrawable().animatorDelegate.refreshColors();
            this.invalidate();
        }
    }

    @Override
    public synchronized void setProgress(final int n) {
        if (this.isIndeterminate()) {
            return;
        }
        this.setProgressValue(n);
    }

    @Override
    public void setProgressDrawable(final Drawable drawable) {
        if (drawable == null) {
            super.setProgressDrawable((Drawable)null);
            return;
        }
        if (drawable instanceof DeterminateIndicatorDrawable) {
            final DeterminateIndicatorDrawable progressDrawable = (DeterminateIndicatorDrawable)drawable;
            progressDrawable.changeVisibility(false, false, false);
            super.setProgressDrawable((Drawable)progressDrawable);
            // The level maps progress onto 0–10000: progress 30 of max 100 gives 3000.
            progressDrawable.setLevel((int)((this.getProgress() / (float)this.getMax()) * 10000.0f));
            return;
        }
        b40.fail("Cannot set framework drawable as progress drawable.");
    }

    public void setShowAnimationBehavior(final int e) {
        this.indicatorSpec.showAnimationBehavior = e;
        this.invalidate();
    }

    public void setTrackColor(final int d) {
        // Redraws only when the color really changes.
        if (this.indicatorSpec.trackColor != d) {
            this.indicatorSpec.trackColor = d;
            this.invalidate();
        }
    }

    public void setTrackCornerRadius(final int n) {
        if (this.indicatorSpec.trackCornerRadius != n) {
            // The stored value is clamped to half the thickness: thickness 4 with 10 stores 2, and
            // nothing is redrawn.
            this.indicatorSpec.trackCornerRadius = Math.min(n, this.indicatorSpec.trackThickness / 2);
        }
    }

    public void setTrackThickness(final int a) {
        if (this.indicatorSpec.trackThickness != a) {
            this.indicatorSpec.trackThickness = a;
            // Layout is requested because onMeasure derives the height from the thickness.
            this.requestLayout();
        }
    }

    public void setVisibilityAfterHide(final int visibilityAfterHide) {
        // Only View.VISIBLE (0), INVISIBLE (4) and GONE (8) are accepted.
        if (visibilityAfterHide != 0 && visibilityAfterHide != 4 && visibilityAfterHide != 8) {
            b40.fail("The component's visibility must be one of VISIBLE, INVISIBLE, and GONE defined in View.");
            return;
        }
        this.visibilityAfterHide = visibilityAfterHide;
    }
}
