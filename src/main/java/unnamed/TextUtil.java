package unnamed;

/**
 * String joining helpers; a null part prints as "null".
 */
public final class TextUtil {

    public static String concat(String first, String second) {
        return first + second;
    }

    /**
     * The caller's builder keeps both appended parts.
     */
    public static String appendAll(StringBuilder builder, String value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
