package unnamed;

/**
 * Told that a two-way bound text field changed, to copy its text into the bound model.
 */
public interface ContactUpdateCallback {
    void updateProfileField();
}
