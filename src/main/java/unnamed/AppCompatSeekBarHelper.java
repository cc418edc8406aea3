/*
 * Reads the seek bar's style attributes to set its thumb and a tick-mark drawable, records any
 * tick tint list or mode, and draws tick marks spaced evenly across the bar. loadFromAttributes
 * installs the drawable and fills the tint fields, then calls applyTickTint, which mutates the
 * drawable before tinting it. drawTickMarks then paints that single drawable once per position.
 * The seek bar view acts as the drawable's callback and supplies its state.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.lockystar.ariane.R;

public final class AppCompatSeekBarHelper extends CallbackDispatcher2 {
    public final SeekBarView seekBar;
    /**
     * Tick drawable currently attached to the view; loadFromAttributes clears the old one's
     * callback before replacing it.
     */
    public Drawable tickMarkDrawable;
    public ColorStateList tickTintList = null;
    public PorterDuff.Mode tickTintMode = null;
    /**
     * These flags record whether the style gave a tint list or mode, so applyTickTint changes the
     * drawable only when at least one was given.
     */
    public boolean hasTickTintList = false;
    public boolean hasTickTintMode = false;

    public AppCompatSeekBarHelper(SeekBarView view) {
        super(view);
        this.seekBar = view;
    }

    @Override
    public final void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        // The superclass reads its own attributes first, using the seek-bar default style.
        super.loadFromAttributes(attrs, R.attr.seekBarStyle);
        Context context = this.seekBar.getContext();
        int[] attrsArray = StyleableResources.SEEK_BAR_ATTRS;
        AttestationResult a = AttestationResult.obtain(context, attrs, attrsArray, R.attr.seekBarStyle);
        TypedArray a2 = (TypedArray) a.typedArray;
        ViewCache.applyStyleAttributes(
                this.seekBar, this.seekBar.getContext(), attrsArray, attrs, (TypedArray) a.typedArray, R.attr.seekBarStyle);
        // Index 0 holds the thumb; when it is absent the view keeps its current thumb.
        Drawable thumb = a.getDrawable(0);
        if (thumb != null) {
            this.seekBar.setThumb(thumb);
        }

        Drawable tickMark = a.getTickMarkDrawable(1);
        Drawable oldTickMark = this.tickMarkDrawable;
        if (oldTickMark != null) {
            // Detaching the old drawable stops it from invalidating this view after it is
            // replaced.
            oldTickMark.setCallback(null);
        }

        this.tickMarkDrawable = tickMark;
        if (tickMark != null) {
            // The view becomes the callback so the drawable's invalidations redraw the bar, and
            // its state is copied so a stateful drawable matches the view at once.
            tickMark.setCallback(this.seekBar);
            DrawableCompatHelper.setTint(tickMark, IdGenerator.getTintList(this.seekBar));
            if (tickMark.isStateful()) {
                tickMark.setState(this.seekBar.getDrawableState());
            }

            this.applyTickTint();
        }

        this.seekBar.invalidate();
        if (a2.hasValue(3)) {
            // Index 3 holds the tint mode; the current mode is passed as the fallback when parsing
            // the int, which reads as -1 if unset.
            this.tickTintMode = ModeHelper.parseTintMode(a2.getInt(3, -1), this.tickTintMode);
            this.hasTickTintMode = true;
        }

        if (a2.hasValue(2)) {
            this.tickTintList = a.getColorStateList(2);
            this.hasTickTintList = true;
        }

        a.recycle();
        this.applyTickTint();
    }

    public final void applyTickTint() {
        if (this.tickMarkDrawable != null && (this.hasTickTintList || this.hasTickTintMode)) {
            // mutate() gives this drawable its own state, so tinting it does not change other
            // drawables loaded from the same resource.
            this.tickMarkDrawable = this.tickMarkDrawable.mutate();
            if (this.hasTickTintList) {
                DrawableTintHelper.setTintList(this.tickMarkDrawable, this.tickTintList);
            }

            if (this.hasTickTintMode) {
                DrawableTintHelper.setTintMode(this.tickMarkDrawable, this.tickTintMode);
            }

            if (this.tickMarkDrawable.isStateful()) {
                this.tickMarkDrawable.setState(this.seekBar.getDrawableState());
            }
        }
    }

    public final void drawTickMarks(Canvas canvas) {
        if (this.tickMarkDrawable != null) {
            int count = this.seekBar.getMax();
            // A max of 0 or 1 draws no ticks.
            if (count > 1) {
                int w = this.tickMarkDrawable.getIntrinsicWidth();
                int h = this.tickMarkDrawable.getIntrinsicHeight();
                // A negative intrinsic size falls back to a half-size of 1, giving 2x2 px bounds;
                // a width of 8 gives bounds from -4 to 4.
                int halfW = w >= 0 ? w / 2 : 1;
                int halfH = h >= 0 ? h / 2 : 1;
                this.tickMarkDrawable.setBounds(-halfW, -halfH, halfW, halfH);
                // For example, width 220 with 10 px padding on each side and max 4 gives 50 px
                // steps, so ticks fall at 0, 50, ... 200 from the left padding.
                float spacing = (float) (this.seekBar.getWidth() - this.seekBar.getPaddingLeft() - this.seekBar.getPaddingRight()) / (float) count;
                int saveCount = canvas.save();
                // The origin moves to the left padding at the vertical centre, so bounds centred
                // on 0,0 centre each tick on its position.
                canvas.translate((float) this.seekBar.getPaddingLeft(), (float) (this.seekBar.getHeight() / 2));

                // The loop runs count+1 times, one tick for each value from 0 to max inclusive.
                for (int i = 0; i <= count; ++i) {
                    this.tickMarkDrawable.draw(canvas);
                    canvas.translate(spacing, 0.0F);
                }

                // Restoring the canvas undoes every translation, so later drawing is not shifted.
                canvas.restoreToCount(saveCount);
            }
        }

    }
}
