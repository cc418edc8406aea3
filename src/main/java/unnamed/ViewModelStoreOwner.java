/*
 * Contract for an object that can hand out its ViewModelStore.
 */
package unnamed;

import androidx.lifecycle.ViewModelStore;

public interface ViewModelStoreOwner {

    public abstract ViewModelStore getViewModelStore();
}
