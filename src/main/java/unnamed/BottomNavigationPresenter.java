/*
 * Keeps a bottom navigation menu view in step with its menu, and saves and restores its selected
 * item and badges. updateMenuView either rebuilds the whole view or refreshes each item in place.
 * The save and restore methods exchange a SavedState that holds the selected id and per-item badge
 * states. menuView must be set before initForMenu or the update and state methods run, since they
 * dereference it directly.
 */
package unnamed;

import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.MenuItem;

public final class BottomNavigationPresenter implements MenuPresenter
{
	/**
	 * True while item views are being initialized, so a nested updateMenuView call made meanwhile
	 * returns without doing anything.
	 */
	public boolean updatingMenu;
	public BottomNavigationMenuView menuView;
	public int menuId;

	@Override
	public final int getId()
	{
		return menuId;
	}

	@Override
	public final void initForMenu(Context context, MenuBuilder menu)
	{
		menuView.menu = menu;
	}

	@Override
	public final void updateMenuView(boolean force)
	{
		if (updatingMenu)
			return;

		BottomNavigationMenuView view = menuView;

		if (force)
		{
			view.buildMenuView();

			return;
		}

		MenuBuilder menu = view.menu;

		if (menu == null || view.itemViews == null)
			return;

		int size = menu.items.size();

		// A different item count means the item views no longer match the menu, so the view is
		// rebuilt instead of refreshed.
		if (size != view.itemViews.length)
		{
			view.buildMenuView();

			return;
		}

		int previousSelectedId = view.selectedItemId;

		for (int i = 0; i < size; i++)
		{
			MenuItem item = view.menu.getItem(i);

			// If several items are checked the last one wins; if none is, the previous selection
			// stays.
			if (item.isChecked())
			{
				view.selectedItemId = item.getItemId();

				view.selectedItemPosition = i;
			}
		}

		if (previousSelectedId != view.selectedItemId && view.transition != null)
			ShapeHelper.beginTransition(view, view.transition);

		int activeItemLimit = view.labelVisibilityMode;
		int visibleItemCount = view.menu.getVisibleItems().size();
		// Mode -1 shifts only when more than three items are visible: four visible gives true and
		// three gives false. Mode 0 always shifts and any other mode never does.
		boolean spreadMode = activeItemLimit == -1 ? visibleItemCount > 3 : activeItemLimit == 0;

		for (int i = 0; i < size; i++)
		{
			view.presenter.updatingMenu = true;

			view.itemViews[i].setLabelVisibilityMode(view.labelVisibilityMode);

			view.itemViews[i].setShifting(spreadMode);

			view.itemViews[i].initialize((MenuItemImpl) view.menu.getItem(i));

			view.presenter.updatingMenu = false;
		}
	}

	@Override
	public final void onRestoreInstanceState(Parcelable state)
	{
		if (state instanceof SavedState)
		{
			BottomNavigationMenuView view = menuView;
			SavedState savedState = (SavedState) state;
			int memorizedId = savedState.selectedItemId;
			int size = view.menu.items.size();

			for (int i = 0; i < size; i++)
			{
				MenuItem item = view.menu.getItem(i);

				// An id that matches no item leaves the current selection unchanged.
				if (memorizedId == item.getItemId())
				{
					view.selectedItemId = memorizedId;
					view.selectedItemPosition = i;
					item.setChecked(true);

					break;
				}
			}

			Context context = menuView.getContext();
			SparseArray<BadgeSavedState> savedBadges = savedState.badgeSavedStates;
			SparseArray<BadgeDrawable> badges = new SparseArray<>(savedBadges.size());

			for (int i = 0; i < savedBadges.size(); i++)
			{
				int key = savedBadges.keyAt(i);
				BadgeSavedState s = savedBadges.valueAt(i);

				// One null entry aborts the restore before any badge is merged, though the
				// selection above is already applied.
				if (s == null)
				{
					ErrorReporter.fail("BadgeDrawable's savedState cannot be null");

					return;
				}

				badges.put(key, new BadgeDrawable(context, s));
			}

			BottomNavigationMenuView v2 = menuView;
			SparseArray<BadgeDrawable> previousBadges = v2.badgeDrawables;

			for (int i = 0; i < badges.size(); i++)
			{
				int key = badges.keyAt(i);

				// Badges already on the view are kept; restored ones only fill keys that are
				// missing.
				if (previousBadges.indexOfKey(key) < 0)
					previousBadges.append(key, badges.get(key));
			}

			BadgeItemView[] itemViews = v2.itemViews;

			// Each item view gets the badge for its own id, or null when there is none.
			if (itemViews != null)
				for (BadgeItemView itemView : itemViews)
					itemView.setBadge(previousBadges.get(itemView.getId()));
		}
	}

	@Override
	public final void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing)
	{
	}

	@Override
	public final boolean onSubMenuSelected(SubMenuBuilder subMenu)
	{
		return false;
	}

	@Override
	public final boolean flagActionItems()
	{
		return false;
	}

	@Override
	public final boolean expandItemActionView(MenuItemImpl item)
	{
		return false;
	}

	@Override
	public final boolean collapseItemActionView(MenuItemImpl item)
	{
		return false;
	}

	@Override
	public final Parcelable onSaveInstanceState()
	{
		SavedState savedState = new SavedState();
		savedState.selectedItemId = menuView.getSelectedItemId();
		SparseArray<BadgeDrawable> badgeDrawables = menuView.getBadgeDrawables();
		SparseParcelableArray savedBadges = new SparseParcelableArray();

		for (int i = 0; i < badgeDrawables.size(); i++)
		{
			int key = badgeDrawables.keyAt(i);
			BadgeDrawable badgeDrawable = badgeDrawables.valueAt(i);

			// A null badge aborts saving, and null is returned instead of a partial state.
			if (badgeDrawable == null)
			{
				ErrorReporter.fail("badgeDrawable cannot be null");

				return null;
			}

			savedBadges.put(key, badgeDrawable.state.savedState);
		}

		savedState.badgeSavedStates = savedBadges;

		return savedState;
	}
}
