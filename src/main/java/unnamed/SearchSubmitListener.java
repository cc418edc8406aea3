/*
 * Editor action listener that calls the search view's q for any action ID or key event and reports
 * every action as handled.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

public final class SearchSubmitListener implements TextView.OnEditorActionListener {

    public SearchSubmitListener(SearchView searchView) {
        super();
        this.searchView = searchView;
    }

    public final SearchView searchView;
    
    @Override
    public boolean onEditorAction(
            TextView v,
            int actionId,
            KeyEvent event
    ) {
        this.searchView.q();
        // Returning true consumes the action, so the text view's default handling is skipped.
        return true;
    }
}
