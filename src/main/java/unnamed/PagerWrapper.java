package unnamed;

import androidx.viewpager.widget.ViewPager;

/**
 * PagerListener that only keeps the ViewPager it was built with.
 */
public final class PagerWrapper implements PagerListener
{
    public final ViewPager pager;
    
    public PagerWrapper(final ViewPager pager) {
        this.pager = pager;
    }
}
