package androidx.viewbinding;

import android.view.View;

/**
 * Stand-in for androidx.viewbinding.ViewBinding (androidx.databinding:viewbinding), which no
 * registry serves: a binding that gives its layout's root view.
 */
public interface ViewBinding {
    View getRoot();
}
