package unnamed;

/**
 * Fills a URL template whose empty path segment ("//" after the host) stands for one value.
 */
public final class StringFormatter {

    /**
     * The value goes between the two slashes of the last "//", so ("https://h/items//", "42")
     * gives "https://h/items/42/". A template whose only "//" follows the scheme gets the value
     * appended.
     */
    public static String format(String template, Object value) {
        int gap = template.lastIndexOf("//");
        if (gap <= 0 || template.charAt(gap - 1) == ':') {
            return template + value;
        }
        return template.substring(0, gap + 1) + value + template.substring(gap + 1);
    }
}
