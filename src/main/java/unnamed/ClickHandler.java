package unnamed;

import android.view.View;

import androidx.navigation.NavController;

/**
 * Click listeners selected by kind: 2 closes the screen shown (target: its NavController), 3 is the
 * "close" action of a message bar, which the bar itself dismisses.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 2) {
            ((NavController) target).popBackStack();
        }
    }
}
