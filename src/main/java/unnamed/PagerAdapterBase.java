/*
 * Abstract base for a pager adapter that owns a DataSetObservable for change notices and leaves
 * page teardown, change notification and the start of a page update to subclasses.
 */
package unnamed;

import android.database.DataSetObservable;

import androidx.viewpager.widget.ViewPager;

public abstract class PagerAdapterBase {
    /**
     * Final and created with the adapter, so observers registered on it stay attached for the
     * adapter's whole life.
     */
    public final DataSetObservable observable = new DataSetObservable();

    public abstract void destroyPage(Object obj);

    public abstract void notifyPagesChanged();

    public abstract void startPageUpdate(ViewPager viewPager);
}
