package unnamed;

/**
 * Decides whether a text counts as empty.
 */
public interface TextFilter {
    boolean isEmptyText(CharSequence text);
}
