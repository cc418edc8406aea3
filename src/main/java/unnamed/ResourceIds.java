/*
 * Holds three constant arrays of resource ids: the first with five entries, the others with one
 * each.
 */
package unnamed;

public abstract class ResourceIds {
    public static final int[] ATTRIBUTE_IDS_FIRST = new int[]{
            16842755, 2130903042, 2130903367, 2130903368, 2130904073};
    public static final int[] ATTRIBUTE_IDS_SECOND = new int[]{2130903840};
    public static final int[] ATTRIBUTE_IDS_THIRD = new int[]{2130903530};
}
