package unnamed;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * MainActivity's action button: shows a message bar telling that no action is set yet.
 */
public final class FabClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG).setAction("Action", null).show();
    }
}
