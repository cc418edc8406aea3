/*
 * Reads styled XML attributes into public fields, using a static table to turn each attribute's
 * styleable index into a case of one switch. loadAttributes visits only attributes actually
 * present, passes each field's current value as the default for its read, and recycles the
 * TypedArray at the end. Fields not named in the XML or style therefore keep whatever they held
 * before the call.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseIntArray;

public final class KeyAttributes {
    /**
     * Maps styleable index to switch case; SparseIntArray.get returns 0 for an index not in the
     * table and 0 matches no case, so such attributes are skipped. For example index 3 maps to 1,
     * which reads scaleX, and index 6 maps to 10, which fills resourceId or tag.
     */
    public static final SparseIntArray ATTR_MAP;
    public int gravity;
    public int width;
    public int height;
    public float alpha;
    public float scaleX;
    public float scaleY;
    public int type;
    public String tag;
    public int resourceId;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        ATTR_MAP = sparseIntArray;
        sparseIntArray.append(3, 1);
        sparseIntArray.append(5, 2);
        sparseIntArray.append(9, 3);
        sparseIntArray.append(2, 4);
        sparseIntArray.append(1, 5);
        sparseIntArray.append(0, 6);
        sparseIntArray.append(4, 7);
        sparseIntArray.append(8, 8);
        sparseIntArray.append(7, 9);
        sparseIntArray.append(6, 10);
    }

    public final void loadAttributes(Context context, AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, ThemeAttributeIds.themeAttrsText);
        // getIndexCount counts only attributes set in the AttributeSet or style, and getIndex
        // returns their styleable indexes, so absent attributes are never visited.
        int indexCount = obtainStyledAttributes.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = obtainStyledAttributes.getIndex(i);
            switch (ATTR_MAP.get(index)) {
                case 1:
                    this.scaleX = obtainStyledAttributes.getFloat(index, this.scaleX);
                    break;
                case 2:
                    this.height = obtainStyledAttributes.getInt(index, this.height);
                    break;
                case 3:
                    if (obtainStyledAttributes.peekValue(index).type == 3) {
                        obtainStyledAttributes.getString(index);
                        break;
                    } else {
                        String str = CompatHelper.INTERPOLATOR_NAMES[obtainStyledAttributes.getInteger(index, 0)];
                        break;
                    }
                case 4:
                    obtainStyledAttributes.getInt(index, 0);
                    break;
                case 5:
                    this.gravity = ConstraintSetBuilder.lookupId(obtainStyledAttributes, index, this.gravity);
                    break;
                case 6:
                    this.width = obtainStyledAttributes.getInteger(index, this.width);
                    break;
                case 7:
                    this.alpha = obtainStyledAttributes.getFloat(index, this.alpha);
                    break;
                case 8:
                    this.type = obtainStyledAttributes.getInteger(index, this.type);
                    break;
                case 9:
                    this.scaleY = obtainStyledAttributes.getFloat(index, this.scaleY);
                    break;
                case 10:
                    // peekValue reports the stored TypedValue type without converting it:
                    // TYPE_REFERENCE is 1 and TYPE_STRING is 3, so a reference sets resourceId
                    // directly and a string is kept in tag.
                    int i2 = obtainStyledAttributes.peekValue(index).type;
                    if (i2 == 1) {
                        this.resourceId = obtainStyledAttributes.getResourceId(index, -1);
                        break;
                    } else if (i2 == 3) {
                        String string = obtainStyledAttributes.getString(index);
                        this.tag = string;
                        // A slash after the first character also resolves the string as a resource
                        // id: "id/start" has the slash at 2 and goes on, while "start" (-1) or
                        // "/x" (0) leave only tag set.
                        if (string.indexOf("/") <= 0) {
                            break;
                        } else {
                            this.resourceId = obtainStyledAttributes.getResourceId(index, -1);
                            break;
                        }
                    } else {
                        obtainStyledAttributes.getInteger(index, this.resourceId);
                        break;
                    }
            }
        }
        // Returns the TypedArray to the system; it must not be read after this, which is why every
        // read happens inside the loop.
        obtainStyledAttributes.recycle();
    }
}
