package unnamed;

/**
 * Type key of a deep action (HttpProtocolException, VerifyAccountType): DeepActionProvider finds
 * the action bound to the key's class and hands it the key.
 */
public abstract class AbstractKeyedProvider {
    
    /**
     * The data the deep link carried.
     */
    public final Object key;
    
    public AbstractKeyedProvider(String key) {
        this.key = key;
    }
}
