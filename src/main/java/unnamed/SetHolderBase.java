/*
 * Gives each instance one insertion-ordered LinkedHashSet for subclasses to fill.
 */
package unnamed;

import java.util.LinkedHashSet;

public abstract class SetHolderBase extends BaseFragment {

   public final LinkedHashSet entries = new LinkedHashSet<>();
}
