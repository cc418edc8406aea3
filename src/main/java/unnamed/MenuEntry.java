/*
 * Holds a popup window, a menu builder and an integer index, all set once by the constructor and
 * never changed.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

import androidx.appcompat.widget.MenuPopupWindow;

public final class MenuEntry
{
	public final MenuPopupWindow owner;
	public final MenuBuilder menu;
	public final int index;

	public MenuEntry(MenuPopupWindow owner, MenuBuilder menu, int index)
	{
		this.owner = owner;
		this.menu = menu;
		this.index = index;
	}
}
