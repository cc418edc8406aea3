package androidx.databinding.adapters;

import android.view.View;

/**
 * Stand-in for androidx.databinding.adapters.ViewBindingAdapter of the data-binding adapters
 * (androidx.databinding:databinding-adapters), which no registry serves: the click setter the
 * app's bindings call for android:onClick with android:clickable.
 */
public class ViewBindingAdapter {
    private ViewBindingAdapter() {
    }

    public static void setOnClick(View view, View.OnClickListener clickListener, boolean clickable) {
        view.setOnClickListener(clickListener);
        view.setClickable(clickable);
    }
}
