package unnamed;

/**
 * Told the name of the main activity.
 */
public interface NameCallback {
    void forMainActivity(String name);
}
