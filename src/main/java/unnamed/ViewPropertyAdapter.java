/*
 * Adapts three accessibility view properties, screen-reader focusability, pane title and heading,
 * to the tag-property base class, with propertyType choosing which one an instance reads, writes
 * and compares. Type 0 is focusability, type 1 the pane title, and any other value the heading
 * flag. The base-class fields are filled after super(0) from the constructor arguments.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

public final class ViewPropertyAdapter
extends ViewTagProperty {
    public final int propertyType;

    public ViewPropertyAdapter(int tagKey, Class valueType, int contentChangeType, int minSdkVersion, int propertyType) {
        super(0);
        this.propertyType = propertyType;
        this.tagKey = tagKey;
        this.valueType = valueType;
        this.contentChangeType = contentChangeType;
        this.minSdkVersion = minSdkVersion;
    }

    @Override
    public final Object getValue(View view) {
        switch (this.propertyType) {
            case 0:
                return ViewAccessibilityApi.isScreenReaderFocusable(view);
            case 1:
                return ViewAccessibilityApi.getPaneTitle(view);
            default:
                return ViewAccessibilityApi.isHeading(view);
        }
    }

    @Override
    public final void setValue(View view, Object object) {
        switch (this.propertyType) {
            case 0:
                ViewAccessibilityApi.setScreenReaderFocusable(view, (Boolean) object);
                return;
            case 1:
                ViewAccessibilityApi.setPaneTitle(view, (CharSequence) object);
                return;
            default:
                ViewAccessibilityApi.setHeading(view, (Boolean) object);
                return;
        }
    }

    @Override
    public final boolean valuesDiffer(Object oldValue, Object newValue) {
        switch (this.propertyType) {
            case 0: {
                Boolean oldFlag = (Boolean) oldValue;
                Boolean newFlag = (Boolean) newValue;
                return (oldFlag != null && oldFlag.booleanValue()) != (newFlag != null && newFlag.booleanValue());
            }
            case 1:
                return !TextUtils.equals((CharSequence) oldValue, (CharSequence) newValue);
            default: {
                Boolean oldFlag = (Boolean) oldValue;
                Boolean newFlag = (Boolean) newValue;
                return (oldFlag != null && oldFlag.booleanValue()) != (newFlag != null && newFlag.booleanValue());
            }
        }
    }
}
