/*
 * Contract pairing a key with text resolved from a context and parameter.
 */
package unnamed;

import android.content.Context;

public interface StringResolver {

    String getKey();

    String resolve(Context context, String parameter);

}
