/*
 * Reads one boolean style attribute for a TextView and passes it to a CompatHelper reached through
 * the CipherEngine's delegate.
 */
package unnamed;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

public final class TextViewAllCapsHelper {

    public final TextView textView;
    public final CipherEngine helper;

    public TextViewAllCapsHelper(TextView textView) {
        this.textView = textView;
        this.helper = new CipherEngine(textView);
    }

    /**
     * Attribute index 14 defaults to true when absent. The TypedArray is recycled in finally
     * before the value is applied, so it is released even if reading throws.
     */
    public final void loadFromAttributes(AttributeSet attributeSet, int i) {
        TypedArray obtainStyledAttributes = this.textView.getContext().obtainStyledAttributes(attributeSet, StyleableAttributeIds.textViewAttrs, i, 0);
        boolean enabled;
        try {
            enabled = obtainStyledAttributes.hasValue(14) ? obtainStyledAttributes.getBoolean(14, true) : true;
        } finally {
            obtainStyledAttributes.recycle();
        }
        applyAllCaps(enabled);
    }

    public final void setAllCapsEnabled(boolean z) {
        ((CompatHelper) this.helper.delegate).setExpandedInternal(z);
    }

    public final void applyAllCaps(boolean z) {
        ((CompatHelper) this.helper.delegate).setInteractiveInternal(z);
    }
}
