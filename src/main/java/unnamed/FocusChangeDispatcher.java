/*
 * Focus listener whose kind picks the behavior: kind 0 clears the login input's error when the
 * input gains focus, and any other kind relays the change to the listener read from a SearchView.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import cyd.boskoop.fragments.LoginFragment;

public final class FocusChangeDispatcher implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public FocusChangeDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int kind2 = this.kind;
        Object obj = this.target;
        switch (kind2) {
            case 0:
                // Losing focus leaves the error as it is.
                if (hasFocus) {
                    ((LoginFragment) obj).binding.inputLayout.setError(null);
                    break;
                }
                break;
            default:
                SearchView searchView = (SearchView) obj;
                View.OnFocusChangeListener onFocusChangeListener = searchView.L;
                if (onFocusChangeListener != null) {
                    // The SearchView itself is passed as the source, not the view that fired.
                    onFocusChangeListener.onFocusChange(searchView, hasFocus);
                    break;
                }
                break;
        }
    }
}
