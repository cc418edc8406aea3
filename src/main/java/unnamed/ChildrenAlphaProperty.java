/*
 * Animatable property that stores one alpha for a ViewGroup in a view tag and applies it to each
 * current child. Reading it returns the tag, or 1 when it was never set.
 */
package unnamed;

import android.util.Property;
import android.view.ViewGroup;

import com.lockystar.ariane.R;

public final class ChildrenAlphaProperty extends Property {
    public static final unnamed.ChildrenAlphaProperty CHILDREN_ALPHA;

    @Override
    public final Object get(Object object) {
        ViewGroup viewGroup = (ViewGroup)object;
        Float tag = (Float)viewGroup.getTag(R.id.mtrl_internal_children_alpha_tag);
        if (tag != null) {
            return tag;
        } else {
            return 1.0F;
        }
    }

    @Override
    public final void set(Object object, Object value) {
        ViewGroup viewGroup = (ViewGroup)object;
        Float floatValue = (Float)value;
        float alpha = floatValue;
        // The tag keeps the value for get; children added after this call keep their own alpha
        // until the next set.
        viewGroup.setTag(R.id.mtrl_internal_children_alpha_tag, floatValue);
        int childCount = viewGroup.getChildCount();

        for (int i = 0; i < childCount; i++) {
            viewGroup.getChildAt(i).setAlpha(alpha);
        }
    }

    static {
        // Shared instance named "childrenAlpha" with Float values, so every user works on the same
        // property object.
        CHILDREN_ALPHA = new unnamed.ChildrenAlphaProperty(Float.class, "childrenAlpha");
    }

    public ChildrenAlphaProperty(Class type, String name) {
        super(type, name);
    }
}
