/*
 * Pairs a TabLayout with a mutable reselecting flag that starts out false.
 */
package unnamed;

import com.google.android.material.tabs.TabLayout;

public final class TabLayoutState {
    public final TabLayout tabLayout;
    public boolean reselecting;

    public TabLayoutState(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }
}
