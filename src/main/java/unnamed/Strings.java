package unnamed;

/**
 * Joins two strings; a null part prints as "null".
 */
public final class Strings {

    public static String concat(String first, String second) {
        return first + second;
    }
}
