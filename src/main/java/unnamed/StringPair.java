/*
 * Mutable pair of two strings; the no-argument constructor leaves both null.
 */
package unnamed;

public final class StringPair {

    public String first;
    public String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public StringPair() {
    }
}
