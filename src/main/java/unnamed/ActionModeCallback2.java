/*
 * Callback contract for an action mode run by a ModeController: create and prepare receive the
 * menu, clicks and teardown are reported.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuItem;

public interface ActionModeCallback2
{
    boolean onActionItemClicked(final ModeController p0, final MenuItem p1);
    
    void onDestroyActionMode(final ModeController p0);
    
    boolean onCreateActionMode(final ModeController p0, final Menu p1);
    
    boolean onPrepareActionMode(final ModeController p0, final Menu p1);
}
