/*
 * Draws a button whose background is a rounded solid colour that swaps to a second colour in one
 * view state, with an optional tinted icon placed left or right. The constructor seeds the fields
 * from styled XML attributes. Each setter stores its value and rebuilds either the icon or the
 * background from the current fields, so a change shows at once.
 */
package cyd.boskoop.ui.components.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import com.lockystar.ariane.R;

import unnamed.Styleables;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

public class CustomButton extends AppCompatButton {


    /**
     * Reused by every setButtonAppColor call; applyBackground never uses it.
     */
    public final GradientDrawable appColorDrawable = new GradientDrawable();
    public final Context context;
    public int buttonColor;
    public int pressedButtonColor;
    public float cornerRadius;
    public int iconColor;
    public int iconPadding;
    public int iconPosition;

    public Drawable buttonIcon;

    public CustomButton(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        this.context = paramContext;
        TypedArray typedArray = paramContext.obtainStyledAttributes(paramAttributeSet, Styleables.customButton);
        this.buttonColor = typedArray.getColor(0, ContextCompat.getColor(paramContext, R.color.defaultButtonColor));
        this.pressedButtonColor = typedArray.getColor(7, ContextCompat.getColor(paramContext, R.color.pressedButtonColor));
        this.cornerRadius = typedArray.getDimension(2, getResources().getDimension(R.dimen.defaultCornerRadius));
        this.buttonIcon = typedArray.getDrawable(1);
        this.iconColor = typedArray.getColor(4, 0);
        this.iconPadding = typedArray.getDimensionPixelSize(5, 0);
        this.iconPosition = typedArray.getInt(6, 0);
        // Recycling before applyIcon and applyBackground is fine because both read only the fields
        // filled above.
        typedArray.recycle();
        applyIcon();
        applyBackground();
    }

    /**
     * A state list picks the first entry that matches. The specific state set must therefore be
     * added before the empty set, which matches every state and would otherwise always win.
     */
    public final void applyBackground() {
        GradientDrawable gradientDrawable1 = new GradientDrawable();
        gradientDrawable1.setColor(this.buttonColor);
        gradientDrawable1.setCornerRadius(this.cornerRadius);
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setColor(this.pressedButtonColor);
        gradientDrawable2.setCornerRadius(this.cornerRadius);
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{16842919}, gradientDrawable2);
        stateListDrawable.addState(new int[0], gradientDrawable1);
        setBackground(stateListDrawable);
    }

    /**
     * Does nothing when the icon is null, so setButtonIcon(null) leaves the previous compound
     * drawable in place. An iconColor of 0 means no tint, and mutate keeps the tint off other
     * drawables sharing the same state. iconPosition 1 uses the right slot and any other value the
     * left; for example, position 0 with padding 12 gives a left icon, a 12 px gap to the text and
     * 12 px left padding.
     */
    public final void applyIcon() {
        if (this.buttonIcon != null) {
            if (this.iconColor != 0)
                this.buttonIcon.mutate().setColorFilter(this.iconColor, PorterDuff.Mode.SRC_IN);
            setCompoundDrawablesWithIntrinsicBounds((Drawable) ((this.iconPosition == 1) ? null : this.buttonIcon), (Drawable) null, (Drawable) ((this.iconPosition == 1) ? this.buttonIcon : null), (Drawable) null);
            setCompoundDrawablePadding(this.iconPadding);
            setPadding(this.iconPadding, getPaddingTop(), getPaddingRight(), getPaddingBottom());
        }
    }

    public int getButtonColor() {
        return this.buttonColor;
    }

    public Drawable getButtonIcon() {
        return this.buttonIcon;
    }

    public float getCornerRadius() {
        return this.cornerRadius;
    }

    public int getIconColor() {
        return this.iconColor;
    }

    public int getIconPadding() {
        return this.iconPadding;
    }

    public int getIconPosition() {
        return this.iconPosition;
    }

    public int getPressedButtonColor() {
        return this.pressedButtonColor;
    }

    /**
     * Shows a colour int as the normal background without changing buttonColor. A later
     * setButtonColor, setCornerRadius or setPressedButtonColor therefore rebuilds from buttonColor
     * and drops this colour.
     */
    public void setButtonAppColor(int paramInt) {
        GradientDrawable gradientDrawable = this.appColorDrawable;
        gradientDrawable.setColor(paramInt);
        gradientDrawable.setCornerRadius(this.cornerRadius);
        GradientDrawable gradientDrawable1 = new GradientDrawable();
        gradientDrawable1.setColor(this.pressedButtonColor);
        gradientDrawable1.setCornerRadius(this.cornerRadius);
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{16842919}, gradientDrawable1);
        stateListDrawable.addState(new int[0], gradientDrawable);
        setBackground(stateListDrawable);
    }

    /**
     * Unlike setPressedButtonColor, this expects a colour resource id and resolves it through the
     * context.
     */
    public void setButtonColor(int paramInt) {
        this.buttonColor = ContextCompat.getColor(this.context, paramInt);
        applyBackground();
    }

    public void setButtonIcon(Drawable paramDrawable) {
        this.buttonIcon = paramDrawable;
        applyIcon();
    }

    public void setCornerRadius(float paramFloat) {
        this.cornerRadius = paramFloat;
        applyBackground();
    }

    public void setIconColor(int paramInt) {
        this.iconColor = paramInt;
        applyIcon();
    }

    public void setIconPadding(int paramInt) {
        this.iconPadding = paramInt;
        applyIcon();
    }

    public void setIconPosition(int paramInt) {
        this.iconPosition = paramInt;
        applyIcon();
    }

    public void setPressedButtonColor(int paramInt) {
        this.pressedButtonColor = paramInt;
        applyBackground();
    }


}
