/*
 * Declares one check of whether two item lists hold equal contents.
 */
package unnamed;

import java.util.ArrayList;

public interface DiffCallback {
    public boolean areContentsEqual(ArrayList oldItems, ArrayList newItems);
}
