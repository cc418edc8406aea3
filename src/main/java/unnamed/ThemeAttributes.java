/*
 * Holds one fixed array of attribute ids for styled lookups; each id's position is its read index.
 */
package unnamed;

public abstract class ThemeAttributes {
    public static final int[] styleableAttrs = {16842948, 16842987, 16842993, 2130903470, 2130903471, 2130903472, 2130903473,
            2130903474, 2130903626, 2130903932, 2130903987, 2130904002};
}
