package unnamed;

import java.util.HashMap;

public abstract class AbstractKeyedProvider implements UrlConnectionFactory {
    
    /**
     * Typed Object because one constructor stores the given string and the other a new HttpHelper.
     */
    public final Object key;
    
    public abstract HashMap fetchMap(String key);
    
    public abstract HashMap fetchMapWith(String key, String seriesId);
    
    public abstract String getName();
    
    public AbstractKeyedProvider(String key) {
        this.key = key;
    }
    
    public AbstractKeyedProvider() {
        this.key = new HttpHelper(17);
    }
}
