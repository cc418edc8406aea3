/*
 * Builds and checks color state lists for press and focus feedback. Derived colors take a source
 * list's color for a given state and double its alpha. A state-set test reports whether a set
 * combines one required value with one of three others.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.util.StateSet;

import androidx.core.graphics.ColorUtils;

public abstract class ColorStateListUtils{
	
	public static final int[] PRESSED_STATE;
	static {
		PRESSED_STATE = new int[]{android.R.attr.state_pressed};
	}
	
	public static final int[] FOCUSED_STATE;
	static {
		FOCUSED_STATE = new int[]{android.R.attr.state_focused};
	}
	
	public static final int[] SELECTED_PRESSED_STATE;
	static {
		SELECTED_PRESSED_STATE = new int[]{android.R.attr.state_selected,android.R.attr.state_pressed};
	}
	public static final int[] SELECTED_STATE;
	static {
		SELECTED_STATE = new int[]{android.R.attr.state_selected};
	}
	
	public static final int[] ENABLED_PRESSED_STATE;	
	static {
		ENABLED_PRESSED_STATE = new int[]{android.R.attr.state_enabled,android.R.attr.state_pressed};
	}
	
	public static final String TAG=ColorStateListUtils.class.getSimpleName();
	
    /**
     * Entries are matched in order, so the empty state set placed last acts as the default. The
     * selected entry takes the source's selected-and-pressed color, focus takes its focused color,
     * and the default takes its pressed color.
     */
    public static ColorStateList buildStateList(ColorStateList colorStateList) {
        int[][] states = new int[3][];
        int[] colors = new int[3];
        states[0] = SELECTED_STATE;
        colors[0] = getColorForStates(colorStateList, SELECTED_PRESSED_STATE);
        states[1] = FOCUSED_STATE;
        colors[1] = getColorForStates(colorStateList, FOCUSED_STATE);
        states[2] = StateSet.NOTHING;
        colors[2] = getColorForStates(colorStateList, PRESSED_STATE);
        return new ColorStateList(states, colors);
    }

    public static int getColorForStates(ColorStateList colorStateList, int[] stateSet) {
        int defaultColor = colorStateList != null ? colorStateList.getColorForState(stateSet, colorStateList.getDefaultColor()) : 0;
        // Alpha is doubled and capped at 255: 64 becomes 128 and 200 becomes 255. A null list
        // gives color 0, which stays fully transparent.
        return ColorUtils.setAlphaComponent(defaultColor, Math.min(Color.alpha(defaultColor) * 2, 255));
    }
    
    public static ColorStateList warnIfTransparentDefault(ColorStateList colorStateList) {
        if (colorStateList == null) {
            return ColorStateList.valueOf(0);
        }
        // Warns only on API 27 and lower, when the default color is fully transparent but the
        // enabled-and-pressed color is not. The list is returned unchanged either way.
        if (Build.VERSION.SDK_INT <= 27 && Color.alpha(colorStateList.getDefaultColor()) == 0 && Color.alpha(colorStateList.getColorForState(ENABLED_PRESSED_STATE, 0)) != 0) {
            Log.w(TAG, "Use a non-transparent color for the default color as it will be used to finish ripple animations.");
        }
        return colorStateList;
    }
    
    /**
     * Returns true only when the set holds 16842910 and at least one of 16842908, 16842919 or
     * 16843623, in any order. An empty set gives false.
     */
    public static boolean hasEnabledAndActiveState(int[] stateSet) {
        boolean enabled = false;
        boolean active = false;
        for (int state : stateSet) {
            if (state == 16842910) {
                enabled = true;
            } else if (state == 16842908 || state == 16842919 || state == 16843623) {
                active = true;
            }
        }
        return enabled && active;
    }
}
