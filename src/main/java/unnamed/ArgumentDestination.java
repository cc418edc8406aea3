/*
 * Destination subclass that adds an optional label taken from layout attributes and counts that
 * label in equality and hashing, on top of the superclass's own checks.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public final class ArgumentDestination extends za0 {
    public String label;

    @Override
    public final boolean equals(Object other) {
        if (other == null || !(other instanceof ArgumentDestination)) {
            return false;
        }
        return super.equals(other)
                && CompatHelper.objectsEqual(label, ((ArgumentDestination) other).label);
    }

    @Override
    public final void readAttributes(Context context, AttributeSet attrs) {
        super.readAttributes(context, attrs);
        TypedArray typedArray = context.getResources().obtainAttributes(attrs, StyleableIds.destinationAttrs);
        // Index 0 of the obtained attributes supplies the label; when it is absent the previous
        // label value is kept rather than cleared.
        String simpleLabel = typedArray.getString(0);
        if (simpleLabel != null) {
            label = simpleLabel;
        }
        // Returns the TypedArray to the framework once the last read is done; no reads may follow
        // this call.
        typedArray.recycle();
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier combination, and a null label adds 0.
        int result = 31 * super.hashCode();
        String l = label;
        return result + (l != null ? l.hashCode() : 0);
    }

    public ArgumentDestination(androidx.navigation.g navigator) {
        super(navigator);
    }
}
