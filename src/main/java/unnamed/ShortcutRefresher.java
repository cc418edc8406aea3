/*
 * Each refresh calls update on the fragment store of the FragmentHostCallbacks given at
 * construction.
 */
package unnamed;

public final class ShortcutRefresher
{
    public final FragmentHostCallbacks owner;
    
    public ShortcutRefresher(final FragmentHostCallbacks owner) {
        this.owner = owner;
    }
    
    public final void refresh() {
        this.owner.fragmentStore.update();
    }
}
