/*
 * Holds several unrelated helpers, each cast from kind, type or target. Tab indicator geometry
 * centres a content-sized rectangle in a tab, and setIndicatorBounds moves the drawable's
 * horizontal edges between two tabs by a fraction. construct picks a gson constructor by kind.
 * canRead and length query a document's permission and columns through DrawableUtils. The
 * ProfileInstallerAdapter members choose a content-info holder by API level, dismiss swiped views,
 * log profile install results, forward a cancel signal, handle bottom-navigation selection, and
 * write prefix-coded integers into an okio Buffer.
 */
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
 * constructor lambdas (DeferredValue kinds 0 to 4), the androidx DocumentFile internals
 * SafDriveAdapter had inlined (now DocumentFile.canRead() and length()) and the library callbacks
 * merged into ProfileInstallerAdapter (none is built by the app).
 */
final class MergedLibraryRemnants {

    // ---- HttpHelper ----

    public static RectF computeTabIndicatorRect(TabLayout tabLayout, View view) {
        // A null view yields an empty rectangle, so an indicator moving from or to no tab uses 0
        // for that edge.
        if (view == null) {
            return new RectF();
        }
        // When tabLayout.A is false, a TabContentView gets an indicator as high as its content and
        // at least 24dp wide, centred in the tab. Example: a tab spanning x 100 to 300 with 30px
        // content and a 48px minimum gives width 48, centre 200, and edges 176 and 224.
        if (!tabLayout.A && view instanceof TabContentView) {
            TabContentView tabView = (TabContentView) view;
            int contentWidth = tabView.getContentWidth();
            int contentHeight = tabView.getContentHeight();
            int minWidth = (int) StatusBarController.dpToPx(tabView.getContext(), 24);
            int width = contentWidth < minWidth ? minWidth : contentWidth;
            int left = tabView.getLeft();
            int centerX = (tabView.getRight() + left) / 2;
            int top = tabView.getTop();
            int centerY = (tabView.getBottom() + top) / 2;
            int halfWidth = width / 2;
            int rectTop = centerY - contentHeight / 2;
            int rectBottom = contentHeight / 2 + centerY;
            return new RectF(centerX - halfWidth, rectTop, halfWidth + centerX, rectBottom);
        }
        // Any other view gets its full bounds.
        return new RectF(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    public void setIndicatorBounds(TabLayout tabLayout, View view, View nextView, float fraction, Drawable drawable) {
        // Only left and right move, each through AnimUtils.lerp at fraction between the two tabs'
        // edges. Top and bottom keep the drawable's current values.
        RectF startRect = HttpHelper.computeTabIndicatorRect(tabLayout, view);
        RectF endRect = HttpHelper.computeTabIndicatorRect(tabLayout, nextView);
        drawable.setBounds(AnimUtils.lerp(fraction, (int) startRect.left, (int) endRect.left), drawable.getBounds().top, AnimUtils.lerp(fraction, (int) startRect.right, (int) endRect.right), drawable.getBounds().bottom);
    }

    // ---- DeferredValue (kind, argument) ----

   @Override
   public Object construct() {
      int kind = this.kind;
      String argument = this.argument;
      // Kinds 0 to 4 each pick their own gson constructor for the argument string, and any other
      // kind uses u.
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
                // Mode 1 asks for read permission, and 0 means granted. The document counts as
                // readable only with that grant and a non-empty mime_type column. Both kinds run
                // the same test.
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
            // The size comes from the OpenableColumns.SIZE column, the same way for both kinds.
            long fileSize = switch (documentRef.kind) {
                case 0 ->
                        DrawableUtils.queryLongColumn(documentRef.context, documentRef.uri, OpenableColumns.SIZE);
                default ->
                        DrawableUtils.queryLongColumn(documentRef.context, documentRef.uri, OpenableColumns.SIZE);
            };
    }

    // ---- ProfileInstallerAdapter (type, target): the InputContentInfo constructor (ClipUriHandler), Material's
    // SwipeDismissBehavior dismissal, the profile installer's result logging, a fragment cancel signal, NavigationUI's
    // bottom-navigation listener and okio's HPACK integer writer ----

    public ProfileInstallerAdapter(Uri uri,
			    ClipDescription clipDescription,
			    Uri linkUri) {
	// Type 4 marks this adapter's role. API 25 and later wrap the uri, description and link in
	// ClipUriHandler, and older levels use DataBindingIncludes with 9.
	this.type = 4;
	if (Build.VERSION.SDK_INT >= 25) {
	    this.target = new ClipUriHandler(uri, clipDescription,
	    		                     linkUri);
	} else {
	    this.target = new DataBindingIncludes(uri, clipDescription,
		    		                  linkUri, 9);
	}
    }


    @Override // unnamed.SwipeDismissCallback
    public final boolean swipeDismiss(View view) {
	SwipeDismissBehavior behavior = (SwipeDismissBehavior) target;
	// The behaviour alone decides. Only when it allows dismissal is the view moved, hidden and
	// reported to the listener.
	boolean dismiss = behavior.canSwipeDismissView(view);

	if (dismiss) {
	    WeakHashMap tags = IdGenerator.viewMap;
	    boolean isRtl = ViewLayoutHelper.getLayoutDirection(view) == 1;
	    int direction = behavior.swipeDirection;
	    boolean isOpposite = false;

	    // Direction 0 in right-to-left layout, or 1 in left-to-right, sends the view left by its
	    // width. Otherwise it goes right. Example: width 300, left-to-right, direction 0 gives an
	    // offset of +300.
	    if (direction == 0 && isRtl) isOpposite = true;
	    else if (direction == 1 && !isRtl) isOpposite = true;

	    int targetLeft = isOpposite ? -view.getWidth() : view.getWidth();
	    view.offsetLeftAndRight(targetLeft);

	    view.setAlpha(0.0f);

	    DismissListener listener = behavior.listener;
	    if (listener != null) listener.onDismiss(view);
	} 
	return dismiss;
    }


    // Logs the diagnostic reported when the profile is compressed
    @Override // unnamed.ProfileCompressedListener
    public final void onProfileCompressed() {
	Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    // Logs the install result and hands its code to the receiver
    @Override // unnamed.ProfileCompressedListener
    public final void onProfileInstallResult(int res, Object data) {
	String message;
	// Code 9 and any unknown code log an empty message. Codes 10 and 11 still match, despite
	// following default.
	switch (res) {
	    case 1:
		message = "RESULT_INSTALL_SUCCESS";
		break;
	    case 2:
		message = "RESULT_ALREADY_INSTALLED";
		break;
	    case 3:
		message = "RESULT_UNSUPPORTED_ART_VERSION";
		break;
	    case 4:
		message = "RESULT_NOT_WRITABLE";
		break;
	    case 5:
		message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
		break;
	    case 6:
		message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
		break;
	    case 7:
		message = "RESULT_IO_EXCEPTION";
		break;
	    case 8:
		message = "RESULT_PARSE_EXCEPTION";
		break;
	    case 9:
	    default:
		message = "";
		break;
	    case 10:
		message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
		break;
	    case 11:
		message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
	}

	// Codes 6, 7 and 8 log as errors with data cast to Throwable, so data must then be a Throwable
	// or null. Every code is passed to setResultCode afterwards.
	if (res != 6 && res != 7 && res != 8) {
	    Log.d("ProfileInstaller", message);
	} else {
	    Log.e("ProfileInstaller", message, (Throwable) data);
	}

	((ProfileInstallReceiver) this.target).setResultCode(res);
    }


    @Override // unnamed.CancelListener
    public final void onCancel() { ((androidx.fragment.app.f) this.target).a(); }


    @Override // unnamed.NavigationCallbacks
    public final boolean onNavigationItemSelected(MenuBuilder menu,
		    MenuItem item) {
	BottomNavigationView navigationView = (BottomNavigationView) target;
	// Without an item-selected listener, the item is not selected.
	if (navigationView.e == null) return false;
	ItemSelectedListener listener = navigationView.e;
	NavController navController =
		(NavController) ((SelectionListenerAdapter) listener).target;
	item.getClass();

	NavState      state    = navController.getCurrentDestination();
	NavGraphHolder    graph    = state.graph;
	int enterAnimToUse = R.anim.nav_default_enter_anim;
	int  exitAnimToUse = R.anim.nav_default_exit_anim;
	int popEnterAnimToUse = R.anim.nav_default_pop_enter_anim;
	int  popExitAnimToUse = R.anim.nav_default_pop_exit_anim;

	// The default anim resources are used when the node for the item id is a NavActionTarget.
	// Anything else, including no node, switches to the animator resources.
	if (!(graph.findNode(item.getItemId(), true) instanceof NavActionTarget)) {
	    enterAnimToUse = R.animator.nav_default_enter_anim;
	    exitAnimToUse = R.animator.nav_default_exit_anim;
	    popEnterAnimToUse = R.animator.nav_default_pop_enter_anim;
	    popExitAnimToUse = R.animator.nav_default_pop_exit_anim;
        }

	// Minus one means nothing is popped. Example: order 0x20003 masked with 196608 (0x30000) is
	// non-zero, so popUpTo stays -1.
	int popUpTo = -1;
	boolean popUpToSaveState = false;
	// Items outside the secondary/alternative categories pop up to the start destination
	if ((item.getOrder() & 196608) == 0) {
	    int marker = NavGraphHolder.initMarker;
	    popUpTo = androidx.navigation.f.b(navController.getGraph()).h;
	    popUpToSaveState = true;
	}
	NavigationOptions navOptions = (new NavigationOptions(true, true, popUpTo, false,
			popUpToSaveState, enterAnimToUse, exitAnimToUse, popEnterAnimToUse, 
			popExitAnimToUse));

	// Returns true only when onNavDestinationSelected matches the destination now current. An
	// IllegalArgumentException from navigating is swallowed and the item is not selected.
	try {
	    navController.l(item.getItemId(), null, navOptions);
	    NavState currentDestination = navController.getCurrentDestination();
	    if (currentDestination != null && 
		   BindingAdapters.onNavDestinationSelected(
				   currentDestination, item.getItemId())) {
		return true;
	    }
	} catch (IllegalArgumentException ignored) {

	} return false;
    }

    /**
     * Reselecting an item does nothing.
     */
    @Override // unnamed.NavigationCallbacks
    public final void onNavigationItemReselected(MenuBuilder menu) {}


    public final void writeBytes(ByteString byteString) {
	// The length goes first, with a 7-bit prefix limit of 127, then the raw bytes follow.
	writeVarint(byteString.size(), 0x7f);
	byteString.write((okio.Buffer) this.target);
    }

    // Prefix-coded integer: values at or above the limit continue in 7-bit groups
    public final void writeVarint(int size, int rangeLimit) {
	okio.Buffer buffer = (okio.Buffer) this.target;

	// Example with limit 127: size 10 writes the single byte 10. Size 300 writes 127, leaving 173,
	// which writes (173 & 0x7f) | 0x80 = 173 and then 173 >>> 7 = 1, so the bytes are 127, 173, 1.
	if (size < rangeLimit) {
	buffer.writeByte(size);
	} else {
	buffer.writeByte(rangeLimit);
	size -= rangeLimit;
	while (size >= 128) {
	buffer.writeByte(size & 0x7f | 0x80);
	size >>>= 7;
	}
	buffer.writeByte(size);
       }
    }

}
