/*
 * Menu callback for a PanelPresenter. Item selection is never handled here and always returns
 * false, while mode changes are passed on to the presenter's Window.Callback.
 */
package unnamed;

import android.view.MenuItem;
import android.view.Window;

public final class MenuPanelCallback implements PanelMenuCallback, MenuModeCallback {
    public final PanelPresenter owner;

    public MenuPanelCallback(PanelPresenter owner) {
        this.owner = owner;
    }

    @Override
    public boolean onMenuItemSelected(w80 menuBuilder, MenuItem menuItem) {
        return false;
    }

    @Override
    public void onMenuModeChange(w80 menuBuilder) {
        final PanelPresenter streamObserver = owner;
        // When the overflow menu is showing, the panel is reported closed. Otherwise the window
        // callback is asked to prepare the options panel, and only if it agrees is it told the
        // menu opened.
        final boolean panelCallback = streamObserver.host.toolbar.isOverflowMenuShowing();
        final Window.Callback isStopped = streamObserver.callback;
        if (panelCallback) {
            isStopped.onPanelClosed(108, menuBuilder);
        }
        else if (isStopped.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menuBuilder)) {
            isStopped.onMenuOpened(108, menuBuilder);
        }
    }
}
