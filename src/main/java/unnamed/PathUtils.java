/*
 * String helper that joins two path segments.
 */
package unnamed;

/**
 * Joins path parts with one "/" between them.
 */
public final class PathUtils {

    private PathUtils() {
    }

    public static String join(String first, String second) {
        // Both have a slash, so one is dropped: "a/" and "/b" give "a/b".
        if (first.endsWith("/") && second.startsWith("/")) {
            return first + second.substring(1);
        }
        if (first.endsWith("/") || second.startsWith("/")) {
            return first + second;
        }
        // Neither has a slash: "a" and "b" give "a/b".
        return first + "/" + second;
    }
}
