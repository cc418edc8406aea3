package unnamed;

import androidx.appcompat.widget.SearchView;

/**
 * A search field's listener that only follows the text typed: each change goes to onQueryChanged;
 * submitting does nothing more.
 */
public interface QueryListener extends SearchView.OnQueryTextListener {

    /**
     * The text typed so far. A listener implements this or onSearchQueryChanged (the name some
     * listeners use); each one hands the text to the other.
     */
    default void onQueryChanged(String query) {
        onSearchQueryChanged(query);
    }

    default void onSearchQueryChanged(String query) {
        onQueryChanged(query);
    }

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
