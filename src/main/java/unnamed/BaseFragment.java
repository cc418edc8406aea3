package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

/**
 * Base of the app's screens: each names the view model it works with; the sign-up steps light
 * their dot of the step indicator through the event bus.
 */
public abstract class BaseFragment extends Fragment {

    public BaseFragment() {
    }

    public BaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    public abstract ViewModel getViewModel();

    /**
     * The event that shows (visible) or hides the step indicator with dot marked active or not.
     */
    public final IndicatorEvent setIndicatorDot(boolean visible, View dot, boolean active) {
        return new IndicatorEvent(visible, dot, active);
    }

    /**
     * The same event as setIndicatorDot (the recovery screens' name for it).
     */
    public final IndicatorEvent indicatorEvent(boolean visible, View dot, boolean active) {
        return setIndicatorDot(visible, dot, active);
    }

    /**
     * The same event as setIndicatorDot (the backup step's name for it).
     */
    public final IndicatorEvent createIndicatorEvent(boolean visible, View dot, boolean active) {
        return setIndicatorDot(visible, dot, active);
    }

    /**
     * Runs an action of the screen (a button's or a field's).
     */
    public final void callActionMethod(Runnable action) {
        action.run();
    }
}
