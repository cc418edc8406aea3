/*
 * Serves as insets and menu callbacks for a ServiceHost, with the mode field choosing the menu
 * behaviour. In mode 2, menu closes go to host.handleMenuClosed and menu opens go straight to the
 * window callback. Other modes search the host's menu panels and check its enabled and suppressed
 * flags. onApplyWindowInsets ignores the mode: it turns the insets into margins on the host's
 * content view, creates or resizes a status guard view, and may zero the top inset before passing
 * the insets on through ViewCache.applyWindowInsets. The host's panels, content view, guard view
 * and cached rects are read and updated in place.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.lockystar.ariane.R;

import java.lang.reflect.Method;
import java.util.WeakHashMap;

public final class InsetsAndMenuListener implements InsetsListener, PanelMenuCallback, MenuOpenListener {

  // Selects which callback behaviour this instance provides
  public final int mode;

  public final ServiceHost host;

  public InsetsAndMenuListener(ServiceHost host, int mode) {
      this.mode = mode;
      this.host = host;
  }

  /**
   * The menu returned by k() is the one searched for. When it differs from the given menu, the
   * given menu counts as a submenu.
   */
  @Override
  public void onMenuClosed(w80 menu, boolean allMenusAreClosing) {
      int mode = this.mode;
      ServiceHost host = this.host;
      switch (mode) {
          case 2:
              host.handleMenuClosed(menu);
              return;
          default: {
              w80 root = menu.k();
              boolean isSub = root != menu;
              w80 rootMenu = isSub ? root : menu;

              // Find the panel that shows the root menu
              MenuPanel[] panels = host.menuPanels;
              MenuPanel panel = null;
              // A null panels array counts as zero panels, and null slots are skipped. The first
              // panel whose menu is the same object wins. When no panel matches, nothing happens.
              int panelCount = (panels != null) ? panels.length : 0;
              for (int i = 0; i < panelCount; i++) {
                  MenuPanel p = panels[i];
                  if (p != null && p.menu == rootMenu) {
                      panel = p;
                      break;
                  }
              }
              if (panel != null) {
                  // For a submenu, the panel is reopened with the menu from k() and then closed
                  // with true. A root menu's panel is closed with the caller's allMenusAreClosing
                  // flag instead.
                  if (isSub) {
                      host.reopenPanel(panel.featureId, panel, root);
                      host.closePanel(panel, true);
                  } else {
                      host.closePanel(panel, allMenusAreClosing);
                  }
              }
              return;
          }
      }
  }

  @Override
  public WindowInsetsCompat2 onApplyWindowInsets(View view, WindowInsetsCompat2 insets) {
      // The top inset is saved so the end of the method can tell whether it was replaced.
      int topInsetBefore = insets.getTop();
      ServiceHost host = this.host;
      Context context = host.context;
      int topInset = insets.getTop();
      View contentView = host.contentView;
      boolean statusGuardVisible;
      // Only content views with margin layout params are adjusted. Any other content view leaves
      // the guard hidden.
      if (contentView != null && contentView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
          ViewGroup.MarginLayoutParams contentLp = (ViewGroup.MarginLayoutParams) host.contentView.getLayoutParams();
          boolean layoutChanged = true;
          if (host.contentView.isShown()) {
              // Both rects are created once, on first use, and reused on later calls.
              if (host.insetsRect == null) {
                  host.insetsRect = new Rect();
                  host.localInsetsRect = new Rect();
              }
              Rect insetsRect = host.insetsRect;
              Rect localInsetsRect = host.localInsetsRect;
              insetsRect.set(insets.getLeft(), insets.getTop(), insets.getRight(), insets.getBottom());
              ViewGroup parentGroup = host.parentGroup;
              // The margins below are read from insetsRect after this reflective call. When the
              // method is null, or the call throws (which is only logged), they are the raw
              // insets.
              Method computeFitSystemWindows = ViewReflection.computeFitSystemWindowsMethod;
              if (computeFitSystemWindows != null) {
                  try {
                      computeFitSystemWindows.invoke(parentGroup, insetsRect, localInsetsRect);
                  } catch (Exception e) {
                      Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e);
                  }
              }
              int top = insetsRect.top;
              int left = insetsRect.left;
              int right = insetsRect.right;
              ViewGroup rootGroup = host.parentGroup;
              // Touches ViewCache so its static state is initialized
              WeakHashMap views = ViewCache.views;
              WindowInsetsCompat2 rootInsets = RootInsetsHelper.getRootWindowInsets(rootGroup);
              // Without root insets, the guard's side margins are 0.
              int insetLeft = rootInsets == null ? 0 : rootInsets.getLeft();
              int insetRight = rootInsets == null ? 0 : rootInsets.getRight();
              boolean marginsChanged;
              // Example: insets of top 63, left 0 and right 0, against margins of 0, 0 and 0, set
              // the margins and mark them changed, so layout params are reapplied. An identical
              // later call changes nothing.
              if (contentLp.topMargin == top && contentLp.leftMargin == left
                      && contentLp.rightMargin == right) {
                  marginsChanged = false;
              } else {
                  contentLp.topMargin = top;
                  contentLp.leftMargin = left;
                  contentLp.rightMargin = right;
                  marginsChanged = true;
              }
              // A guard is created only when there is a top inset and no guard exists yet. It
              // starts GONE, with the new top margin as its height, and is appended to the parent.
              // An existing guard is resized only when its height or side margins differ.
              if (top > 0 && host.statusGuardView == null) {
                  host.statusGuardView = new View(context);
                  host.statusGuardView.setVisibility(View.GONE);
                  // gravity 51 = top | left
                  FrameLayout.LayoutParams frameLp = new FrameLayout.LayoutParams(
                          ViewGroup.LayoutParams.MATCH_PARENT, contentLp.topMargin, 51);
                  frameLp.leftMargin = insetLeft;
                  frameLp.rightMargin = insetRight;
                  host.parentGroup.addView(host.statusGuardView, -1, frameLp);
              } else {
                  View guard = host.statusGuardView;
                  if (guard != null) {
                      ViewGroup.MarginLayoutParams guardLp = (ViewGroup.MarginLayoutParams) guard.getLayoutParams();
                      int height = guardLp.height;
                      int topMargin = contentLp.topMargin;
                      if (height != topMargin
                              || guardLp.leftMargin != insetLeft
                              || guardLp.rightMargin != insetRight) {
                          guardLp.height = topMargin;
                          guardLp.leftMargin = insetLeft;
                          guardLp.rightMargin = insetRight;
                          host.statusGuardView.setLayoutParams(guardLp);
                      }
                  }
              }
              View tmp = host.statusGuardView;
              // The guard counts as visible whenever it exists, even when the top margin is 0.
              statusGuardVisible = tmp != null;
              // The colour is chosen only while the guard is not VISIBLE, so it is refreshed each
              // time the guard is about to be shown.
              if (statusGuardVisible && tmp.getVisibility() != View.VISIBLE) {
                  View guardView = host.statusGuardView;
                  // 0x2000: light status bar flag
                  guardView.setBackgroundColor((SystemUiHelper.getSystemUiFlags(guardView) & 0x2000) != 0
                          ? ContextColors.getColor(context, R.color.abc_decor_view_status_guard_light)
                          : ContextColors.getColor(context, R.color.abc_decor_view_status_guard));
              }
              // Outside overlay mode, the top inset passed on becomes 0 while a guard is shown. In
              // overlay mode it passes through unchanged.
              if (!host.isOverlayMode && statusGuardVisible) {
                  topInset = 0;
              }
              layoutChanged = marginsChanged;
          } else if (contentLp.topMargin != 0) {
              contentLp.topMargin = 0;
              statusGuardVisible = false;
          } else {
              statusGuardVisible = false;
              layoutChanged = false;
          }
          if (layoutChanged) {
              host.contentView.setLayoutParams(contentLp);
          }
      } else {
          statusGuardVisible = false;
      }
      // Visibility is applied here for every branch, so the guard is hidden when the content view
      // is hidden or lacks margin params.
      View statusGuard = host.statusGuardView;
      if (statusGuard != null) {
          statusGuard.setVisibility(statusGuardVisible ? View.VISIBLE : View.GONE);
      }
      // Example: a top inset of 63 that was zeroed above no longer matches 63, so a copy with top
      // 0 is passed on. Otherwise the original insets are used.
      return ViewCache.applyWindowInsets(view, topInsetBefore != topInset
              ? insets.withInsets(insets.getLeft(), topInset, insets.getRight(), insets.getBottom())
              : insets);
  }

  /**
   * Returns true in every case. Mode 2 notifies the window callback for any menu. Other modes need
   * host.menuEnabled and skip the call when callbacks are suppressed.
   */
  @Override
  public boolean androidOnMenuItemOpened(w80 menu) {
      int mode = this.mode;
      ServiceHost host = this.host;
      switch (mode) {
          case 2: {
              Window.Callback cb = host.window.getCallback();
              // A missing window callback is skipped silently.
              if (cb != null) {
                  cb.onMenuOpened(108, menu);
              }
              return true;
          }
          default:
              // Only the root menu notifies the window callback
              if (menu == menu.k() && host.menuEnabled) {
                  Window.Callback cb = host.window.getCallback();
                  if (cb != null && !host.callbacksSuppressed) {
                      cb.onMenuOpened(108, menu);
                  }
              }
              return true;
      }
  }
}
