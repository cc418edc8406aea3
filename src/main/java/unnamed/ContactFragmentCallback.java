/*
 * Observer for a ContactFragment, where kind picks the behaviour. With kind 0 the value is a List
 * that becomes the adapter's items, and the adapter is then refreshed. Any other kind expects a
 * Boolean that shows or hides the swipe-refresh indicator.
 */
package unnamed;

import cyd.boskoop.fragments.ContactFragment;

import java.util.List;
import androidx.lifecycle.Observer;

public final class ContactFragmentCallback implements Observer {
    public final int kind;
    public final ContactFragment fragment;

    public ContactFragmentCallback(ContactFragment contactFragment, int i) {
        this.kind = i;
        this.fragment = contactFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        ContactAdapter contactAdapter;
        switch (this.kind) {
            case 0:
                List list = (List) obj;
                contactAdapter = this.fragment.adapter;
                contactAdapter.items = list;
                contactAdapter.refresh();
                break;
            default:
                Boolean refreshing = (Boolean) obj;
                // A null Boolean counts as false and stops the indicator.
                this.fragment.binding.swipeRefreshLayout.setRefreshing(refreshing != null ? refreshing.booleanValue() : false);
                break;
        }
    }
}
