package unnamed;

import androidx.appcompat.widget.SearchView;

/**
 * A search field's listener that only follows the text typed: each change goes to onQueryChanged;
 * submitting does nothing more.
 */
public interface QueryListener extends SearchView.OnQueryTextListener {

    void onQueryChanged(String query);

    @Override
    default boolean onQueryTextChange(String query) {
        onQueryChanged(query);
        return true;
    }

    @Override
    default boolean onQueryTextSubmit(String query) {
        return false;
    }
}
