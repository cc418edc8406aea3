/*
 * Holds two fixed int arrays of attribute resource ids: a two-entry primary set and a seven-entry
 * secondary set.
 */
package unnamed;

public abstract class StyleableAttrs {
   public static final int[] ATTRS_PRIMARY = new int[]{2130903615, 2130904019};
   public static final int[] ATTRS_SECONDARY = new int[]{16842931, 2130903627, 2130903628, 2130903629, 2130903678, 2130903688, 2130903689};
}
