/*
 * Holds one custom attribute value parsed from layout XML and stores it in the field that matches
 * its type. parseAttributes reads one element's styled attributes, keeps the last name and last
 * value seen, and puts a new instance into the given map under that name. applyValue writes the
 * value into intValue, floatValue, colorValue, stringValue or boolValue according to the type's
 * ordinal, so type must be set before it is called.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.TypedValue;
import android.util.Xml;

import androidx.constraintlayout.widget.ConstraintAttribute;

import java.util.HashMap;

public final class CustomAttribute {

   public int intValue;
   public float floatValue;
   public String stringValue;
   public boolean boolValue;
   public int colorValue;
   public boolean isMethod;
   public ConstraintAttribute.AttributeType type;

   /**
    * Copies only the type from source; isMethod is reset to false, and the value goes through
    * applyValue, so it must match that type.
    */
   public CustomAttribute(CustomAttribute source, Object value) {
      this.isMethod = false;
      this.type = source.type;
      this.applyValue(value);
   }

   public CustomAttribute() {
   }

   /**
    * Each index read overwrites either the name or the value and type, so when several value
    * indices are present the last one read decides.
    */
   public static void parseAttributes(Context context, XmlResourceParser parser, HashMap map) {
      TypedArray array = context.obtainStyledAttributes(
         Xml.asAttributeSet(parser), ThemeAttributeIds.themeAttrsColor
      );
      int indexCount = array.getIndexCount();
      String name = null;
      Object value = null;
      ConstraintAttribute.AttributeType type = null;
      boolean isMethod = false;

      for (int i = 0; i < indexCount; i++) {
         int index = array.getIndex(i);
         if (index == 0) {
            name = array.getString(index);
            if (name != null && name.length() > 0) {
               // Capitalizes the first letter, so "alpha" becomes "Alpha"; a name under index 10
               // is kept as written and sets isMethod instead.
               name = Character.toUpperCase(name.charAt(0)) + name.substring(1);
            }
         } else if (index == 10) {
            name = array.getString(index);
            isMethod = true;
         } else if (index == 1) {
            value = array.getBoolean(index, false);
            type = ConstraintAttribute.AttributeType.BOOLEAN_TYPE;
         } else if (index == 3) {
            value = array.getColor(index, 0);
            type = ConstraintAttribute.AttributeType.COLOR_TYPE;
         } else if (index == 2) {
            value = array.getColor(index, 0);
            type = ConstraintAttribute.AttributeType.COLOR_DRAWABLE_TYPE;
         } else if (index == 7) {
            // The dimension read is passed to applyDimension with unit 1
            // (TypedValue.COMPLEX_UNIT_DIP), which scales it by the display density.
            value = TypedValue.applyDimension(1, array.getDimension(index, 0.0F),
               context.getResources().getDisplayMetrics());
            type = ConstraintAttribute.AttributeType.DIMENSION_TYPE;
         } else if (index == 4) {
            value = array.getDimension(index, 0.0F);
            type = ConstraintAttribute.AttributeType.DIMENSION_TYPE;
         } else if (index == 5) {
            value = array.getFloat(index, Float.NaN);
            type = ConstraintAttribute.AttributeType.FLOAT_TYPE;
         } else if (index == 6) {
            value = array.getInteger(index, -1);
            type = ConstraintAttribute.AttributeType.INT_TYPE;
         } else if (index == 9) {
            value = array.getString(index);
            type = ConstraintAttribute.AttributeType.STRING_TYPE;
         } else if (index == 8) {
            // Falls back to the raw int when the attribute is not a resource reference; both reads
            // default to -1.
            int resourceId = array.getResourceId(index, -1);
            if (resourceId == -1) {
               resourceId = array.getInt(index, -1);
            }
            value = resourceId;
            type = ConstraintAttribute.AttributeType.REFERENCE_TYPE;
         }
      }

      // Nothing is stored unless both a name and a value were found, and an existing entry under
      // the same name is replaced.
      if (name != null && value != null) {
         CustomAttribute attribute = new CustomAttribute();
         attribute.type = type;
         attribute.isMethod = isMethod;
         attribute.applyValue(value);
         map.put(name, attribute);
      }
      array.recycle();
   }

   public final void applyValue(Object value) {
      // A value whose class does not fit the case throws ClassCastException, and a null type
      // throws on ordinal(); ordinals above 7 leave every field unchanged.
      switch (this.type.ordinal()) {
      case 0:
      case 7:
         this.intValue = (Integer) value;
         return;
      case 1:
         this.floatValue = (Float) value;
         return;
      case 2:
      case 3:
         this.colorValue = (Integer) value;
         return;
      case 4:
         this.stringValue = (String) value;
         return;
      case 5:
         this.boolValue = (Boolean) value;
         return;
      case 6:
         this.floatValue = (Float) value;
         return;
      default:
         return;
      }
   }
}
