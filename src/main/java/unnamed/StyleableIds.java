/*
 * Holds thirteen attribute resource ids; an index into a TypedArray obtained with this array
 * refers to the id at that position.
 */
package unnamed;

public abstract class StyleableIds {
    public static final int ATTRS[] = {
            16843071,
            16843072,
            2130903181,
            2130903182,
            2130903183,
            2130903185,
            2130903186,
            2130903187,
            2130903326,
            2130903327,
            2130903329,
            2130903330,
            2130903332
    };
}
