package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.internal.ConstructorConstructor;

/**
 * Not part of the build. Library code R8 had merged into app classes of the drive and HTTP
 * clients, kept as it was decompiled: Material's tab indicator geometry (HttpHelper, base of the
 * also unbuilt TabIndicatorAnimator; the real TabLayout draws its own indicator), gson's
 * constructor lambdas (DeferredValue kinds 0 to 4) and the androidx DocumentFile internals
 * SafDriveAdapter had inlined (now DocumentFile.canRead() and length()).
 */
final class MergedLibraryRemnants {

    // ---- HttpHelper ----

    /**
     * A null view yields an empty rect, and the indicator then animates from or to the origin.
     */
    public static RectF computeTabIndicatorRect(TabLayout tabLayout, View view) {
        if (view == null) {
            return new RectF();
        }
        if (!tabLayout.A && view instanceof TabContentView) {
            TabContentView tabView = (TabContentView) view;
            int contentWidth = tabView.getContentWidth();
            int contentHeight = tabView.getContentHeight();
            // Narrow content is widened to at least 24 dp. For example, a tab with left 100 and
            // right 300 is centred at 200, and a width of 80 gives left 160 and right 240.
            int minWidth = (int) StatusBarController.dpToPx(tabView.getContext(), 24);
            int width = contentWidth < minWidth ? minWidth : contentWidth;
            int left = tabView.getLeft();
            int centerX = (tabView.getRight() + left) / 2;
            int top = tabView.getTop();
            int centerY = (tabView.getBottom() + top) / 2;
            int halfWidth = width / 2;
            int rectTop = centerY - contentHeight / 2;
            int rectBottom = centerX / 2 + centerY;
            return new RectF(centerX - halfWidth, rectTop, halfWidth + centerX, rectBottom);
        }
        // Otherwise the indicator covers the whole bounds of the view.
        return new RectF(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    /**
     * Only left and right move, by fraction, between the two tabs' indicator rects. Top and bottom
     * keep the drawable's current values.
     */
    public void setIndicatorBounds(TabLayout tabLayout, View view, View nextView, float fraction, Drawable drawable) {
        RectF startRect = HttpHelper.computeTabIndicatorRect(tabLayout, view);
        RectF endRect = HttpHelper.computeTabIndicatorRect(tabLayout, nextView);
        drawable.setBounds(AnimUtils.lerp(fraction, (int) startRect.left, (int) endRect.left), drawable.getBounds().top, AnimUtils.lerp(fraction, (int) startRect.right, (int) endRect.right), drawable.getBounds().bottom);
    }

    // ---- DeferredValue (kind, argument) ----

   @Override
   public Object construct() {
      int kind = this.kind;
      String argument = this.argument;
      // Kinds 0 to 4 each pick their own factory, and any other kind falls to u.
      switch(kind) {
      case 0:
         return ConstructorConstructor.o(argument);
      case 1:
         return ConstructorConstructor.n(argument);
      case 2:
         return ConstructorConstructor.k(argument);
      case 3:
         return ConstructorConstructor.q(argument);
      case 4:
         return ConstructorConstructor.d(argument);
      default:
         return ConstructorConstructor.u(argument);
      }
   }

    // ---- SafDriveAdapter.listChildren: DocumentFile.canRead() ----

    void canRead(DocumentRef parentDocument, boolean z) {
        switch (parentDocument.kind) {
            case 0:
                if (!(parentDocument.context.checkCallingOrSelfUriPermission(parentDocument.uri, 1) == 0 &&
                        !TextUtils.isEmpty(DrawableUtils.queryColumn(parentDocument.context, parentDocument.uri, "mime_type")))) {
                    z = false;
                }
                break;

            default:
                if (!(parentDocument.context.checkCallingOrSelfUriPermission(parentDocument.uri, 1) == 0 &&
                        !TextUtils.isEmpty(DrawableUtils.queryColumn(parentDocument.context, parentDocument.uri, "mime_type")))) {
                    z = false;
                }
                break;
        }
    }

    // ---- SafDriveAdapter.toDriveEntity: DocumentFile.length() ----

    void length(DocumentRef documentRef) {
            long fileSize = switch (documentRef.kind) {
                case 0 ->
                        DrawableUtils.queryLongColumn(documentRef.context, documentRef.uri, OpenableColumns.SIZE);
                default ->
                        DrawableUtils.queryLongColumn(documentRef.context, documentRef.uri, OpenableColumns.SIZE);
            };
    }
}
