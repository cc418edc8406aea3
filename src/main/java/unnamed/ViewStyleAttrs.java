/*
 * Attribute id arrays; PRIMARY_ATTRS and SECONDARY_ATTRS hold the same id.
 */
package unnamed;

public abstract class ViewStyleAttrs {
    public static final int[] PRIMARY_ATTRS = {16842755};
    public static final int[] SECONDARY_ATTRS = {16842755};
    public static final int[] STYLE_ATTRS = {2130903374};
}
