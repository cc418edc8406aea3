package unnamed;

/**
 * A name and value pair of strings, read through two getters.
 */
public interface pa0 {
    public String getName();

    public String getValue();
}
