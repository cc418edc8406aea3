package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Single-method callback receiving one untyped result.
 */
public interface ResultListener {
    void onResult(Object result);

    /**
     * Called with a request and the fragment passed along with it.
     * Unless overridden, the fragment is the result.
     */
    default void onResult(FragmentManager request, Fragment baseFragment) {
        onResult(baseFragment);
    }
}
