package unnamed;

import androidx.navigation.fragment.NavHostFragment;

/**
 * An action scheduled by a deep link (UserManager.scheduleDeepAction) and run once the drive
 * screen's navigation host exists (UserManager.invokeDeepAction). T is the type key the
 * DeepActionProvider matches against the entry point's bindings.
 */
public interface DeepAction<T> {
    void execute(NavHostFragment navHostFragment);
}
