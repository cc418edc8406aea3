package unnamed;

/**
 * Type key of a deep action (HttpProtocolException, VerifyAccountType): DeepActionProvider finds
 * the action bound to the key's class and hands it the key.
 */
public abstract class AbstractKeyedProvider {
    
    /**
     * Typed Object because one constructor stores the given string and the other a new HttpHelper.
     * The deep-link keys use the first: the data the deep link carried.
     */
    public final Object key;
    
    public AbstractKeyedProvider(String key) {
        this.key = key;
    }
    
    public AbstractKeyedProvider() {
        this.key = new HttpHelper(17);
    }
}
