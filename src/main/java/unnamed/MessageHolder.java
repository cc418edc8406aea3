/*
 * Mutable pair of a nullable Integer id and a text.
 */
package unnamed;

public final class MessageHolder {
    public Integer messageId;
    public String text;
}
