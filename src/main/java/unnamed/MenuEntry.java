package unnamed;

/**
 * Immutable record of a menu, the view owning it, and an index.
 */
public final class MenuEntry
{
	public final MenuView owner;
	public final MenuBuilder menu;
	public final int index;

	public MenuEntry(MenuView owner, MenuBuilder menu, int index)
	{
		this.owner = owner;
		this.menu = menu;
		this.index = index;
	}
}
