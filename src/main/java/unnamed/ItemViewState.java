/*
 * Mutable holder grouping a view with its label, icon, configuration and state.
 */
package unnamed;

import android.view.View;

public final class ItemViewState {

public View view;
public String label;
public ItemIcon icon;
public ItemConfig config;
public ItemState state;

}
