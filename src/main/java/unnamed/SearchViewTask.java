/*
 * Runnable that acts on a SearchView chosen by mode. Mode 0 calls s; any other mode calls
 * replace(null) on the field P when P is a QuerySuggestionsHolder.
 */
package unnamed;

import androidx.appcompat.widget.SearchView;

public final class SearchViewTask implements Runnable {
    public final int mode;
    public final SearchView searchView;

    public SearchViewTask(SearchView searchView, int mode) {
        this.mode = mode;
        this.searchView = searchView;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                searchView.s();
                break;
            default:
                {
                    SuggestionsHolder listener = searchView.P;
                    // Other SuggestionsHolder kinds are left alone, and so is null, because
                    // instanceof is false for null.
                    if (listener instanceof QuerySuggestionsHolder) {
                        listener.replace(null);
                    }
                    break;
                }
        }
    }
}
