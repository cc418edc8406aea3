/*
 * Static helper that returns a new Context made from the given one, with resources that follow the
 * given Configuration.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;

public abstract class ConfigurationContexts {
    public static Context createConfigurationContext(Context contextHost, Configuration configuration) {
        Context context;
        context = contextHost.createConfigurationContext(configuration);
        return context;
    }
}
