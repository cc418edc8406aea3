package unnamed;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding of activity_main (MainActivity): the root layout, the action button, the tab row
 * and the pager the tabs switch.
 */
public final class ActivityMainBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final FloatingActionButton fab;
    public final TabLayout tabs;
    public final ViewPager view_pager;

    public ActivityMainBinding(CoordinatorLayout rootView, FloatingActionButton fab, TabLayout tabs, ViewPager view_pager) {
        this.rootView = rootView;
        this.fab = fab;
        this.tabs = tabs;
        this.view_pager = view_pager;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
