package unnamed;

/**
 * Base of the deep actions: holds the data the deep link carried (a contact or a certificate),
 * set by DeepActionProvider from the type key.
 */
public abstract class DeepActionBase {
    public String data;
}
