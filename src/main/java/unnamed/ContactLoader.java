package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The contact list's pull-to-refresh (CallbackDispatcher kind 4): a swipe reloads the contacts.
 */
public interface ContactLoader extends SwipeRefreshLayout.OnRefreshListener {
    void loadContacts();

    @Override
    default void onRefresh() {
        loadContacts();
    }
}
