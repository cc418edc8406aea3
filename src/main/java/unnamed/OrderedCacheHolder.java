/*
 * Keeps an insertion-ordered map inside a ViewModel, so it outlives configuration changes.
 */
package unnamed;

import java.util.LinkedHashMap;

import androidx.lifecycle.ViewModel;

public final class OrderedCacheHolder extends ViewModel {
    public final LinkedHashMap entries = new LinkedHashMap<>();
}
