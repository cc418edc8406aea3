package unnamed;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.profileinstaller.ProfileInstallReceiver;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lockystar.ariane.R;

import cyd.boskoop.fragments.ShareFileByAppFragment;
import cyd.boskoop.models.Contact;
import cyd.boskoop.models.UserProfile;
import cyd.boskoop.viewmodels.DriveViewModel;
import cyd.boskoop.viewmodels.ProfilViewModel;
import cyd.boskoop.viewmodels.RecoverAccountViewModel;
import cyd.boskoop.viewmodels.SharedbyAppViewModel;

import digit.apimanagement.Token;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutionException;

import okio.ByteString;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.NavController;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * One adapter serving many callback interfaces. Each callback casts target to the one type it
 * expects, so a target of another type fails with ClassCastException. The type field is read only
 * by updateProfileField.
 */
public final class ProfileInstallerAdapter
		implements
		ContactUpdateCallback,
		SwipeDismissCallback,
		ProfileCompressedListener,
		NavigationCallbacks,
		QueryListener,
		CancelListener,
		ResponseWriter,
		DriveLoginService {

    public final int type;
    public Object  target;

    public ProfileInstallerAdapter(Uri uri,
			    ClipDescription clipDescription,
			    Uri linkUri) {
	this.type = 4;
	// API 25 and up gets ClipUriHandler; older releases get DataBindingIncludes.
	if (Build.VERSION.SDK_INT >= 25) {
	    this.target = new ClipUriHandler(uri, clipDescription,
	    		                     linkUri);
	} else {
	    this.target = new DataBindingIncludes(uri, clipDescription,
		    		                  linkUri, 9);
	}
    }

    public ProfileInstallerAdapter(int type, Object target) {
	this.type = type;
	this.target = target;
    }

    public ProfileInstallerAdapter() {
	this.type = 15;
	this.target = new LinkedHashSet<>();
    }

    /**
     * target stays null here, so every callback that uses it needs it assigned first.
     */
    public ProfileInstallerAdapter(int type) { this.type = type; }

    @Override // unnamed.DriveLoginService
    public final String getProviderName() { return "Nextcloud"; }

    @Override // unnamed.SwipeDismissCallback
    public final boolean swipeDismiss(View view) {
	SwipeDismissBehavior behavior = (SwipeDismissBehavior) target;
	boolean dismiss = behavior.canSwipeDismissView(view);

	if (dismiss) {
	    WeakHashMap tags = IdGenerator.viewMap;
	    // Layout direction 1 is right-to-left.
	    boolean isRtl = ViewLayoutHelper.getLayoutDirection(view) == 1;
	    int direction = behavior.swipeDirection;
	    boolean isOpposite = false;

	    // Direction 0 in right-to-left or direction 1 in left-to-right slides the view left by its
	    // full width; every other case slides it right.
	    if (direction == 0 && isRtl) isOpposite = true;
	    else if (direction == 1 && !isRtl) isOpposite = true;

	    int targetLeft = isOpposite ? -view.getWidth() : view.getWidth();
	    view.offsetLeftAndRight(targetLeft);

	    // The view is moved a whole width sideways and made invisible before the listener hears of
	    // the dismissal.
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
	// Code 9 and any unknown code log an empty message.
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

	// Codes 6 to 8 log as errors and need data to be a Throwable or null; any other object throws
	// ClassCastException. The code reaches the receiver whatever was logged.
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
	// Without an item-selected listener the selection is refused.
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

	// Destinations that are not a NavActionTarget use animator resources instead of anim
	// resources.
	if (!(graph.findNode(item.getItemId(), true) instanceof NavActionTarget)) {
	    enterAnimToUse = R.animator.nav_default_enter_anim;
	    exitAnimToUse = R.animator.nav_default_exit_anim;
	    popEnterAnimToUse = R.animator.nav_default_pop_enter_anim;
	    popExitAnimToUse = R.animator.nav_default_pop_exit_anim;
        }

	// -1 means no pop-up target; only the branch below sets one.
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

	// Returns false only when onNavDestinationSelected matches the destination now current. An
	// IllegalArgumentException from navigating is swallowed and the item still counts as selected.
	try {
	    navController.l(item.getItemId(), null, navOptions);
	    NavState currentDestination = navController.getCurrentDestination();
	    if (currentDestination != null && 
		   BindingAdapters.onNavDestinationSelected(
				   currentDestination, item.getItemId())) {
		return false;
	    }
	} catch (IllegalArgumentException ignored) {

	} return true;
    }

    @Override // unnamed.NavigationCallbacks
    public final void onNavigationItemReselected(MenuBuilder menu) {}

    @Override // unnamed.QueryListener
    public final void onSearchQueryChanged(String query) {
	ShareFileByAppFragment fragment = (ShareFileByAppFragment) target;
	SharedbyAppViewModel viewModel = fragment.viewModel;
	LiveData contacts = viewModel.contacts;
	// Query and names are both lower-cased with the default locale, so matching ignores case. An
	// empty query shows the full contact list.
	String lQuery = query.toLowerCase(Locale.getDefault());

	// A new MutableLiveData on every change means anything holding the previous one gets no
	// further lists.
	viewModel.messages = new MutableLiveData();
	if (!lQuery.equals("")) {
	    ArrayList newList = new ArrayList();
	    for (Contact contact : (List<Contact>) contacts.getValue()) {

		String name = contact.getName().toLowerCase(Locale.getDefault());
		if (name.contains(lQuery)) newList.add(contact);

	    }

	    viewModel.messages.setValue(newList);

	} else {
	    viewModel.messages.setValue((List) contacts.getValue());
        }

	ContactListAdapter adapter = fragment.adapter;
	// The adapter takes back whatever list was just put into messages.
	adapter.contacts = 
              (List) fragment.viewModel.messages.getValue();
	adapter.notifyDataChanged();
    }

    @Override // unnamed.ContactUpdateCallback
    public final void updateProfileField() {
	// Type 0 edits the profile username, type 1 the recovery email, and any other type the tenant
	// URL. Each write is skipped when a holder or value is null.
	if (this.type != 0) {

	    if (this.type != 1) {
		FragmentTenantUrlChooseBinding binding =
				(FragmentTenantUrlChooseBinding) this.target;
		String tenantUrlString =
				TextViewBindingAdapter.getTextString(binding.urlInput);

		if (binding.providerHolder != null) {
		    LiveData liveData =
			binding.providerHolder.store;
		    TenantUrlHolder value;

		    if (liveData != null) {
			value = (TenantUrlHolder) liveData.getValue();

			if (value != null) {
			    value.url       = tenantUrlString;
			}
		    }
		}
	    } else {
		FragmentRecoverAccountEmailBinding binding =
			    (FragmentRecoverAccountEmailBinding) this.target;
		String emailString = TextViewBindingAdapter.getTextString(binding.emailInput);
		RecoverAccountViewModel liveData = binding.viewModel;

		if (liveData != null) {
		    LiveData liveData2 =
				    liveData.formLiveData;
		    KeyData value;

		    if (liveData2 != null) {
			value = (KeyData) liveData2.getValue();

			if (value != null) {
			    value.value = emailString;
			}
		    }
		}
	    }
	} else {
	    FragmentProfilBinding binding =
	    	                (FragmentProfilBinding) this.target;
	    String usernameString = TextViewBindingAdapter.getTextString(binding.usernameInput);
	    ProfilViewModel liveData = binding.model;

	    if (liveData != null) {
		LiveData liveData2 =
			    liveData.userProfileState;
		UserProfile value;

		if (liveData2 != null) {
		    value = (UserProfile) liveData2.getValue();

		    if (value != null) {
			value.setUsername(usernameString);
		    }
		}
	    }
	}
    }

    @Override // unnamed.DriveLoginService
    public final Token fetchToken(String scopes) throws ExecutionException {
	    RetryPolicy retryPolicy = new RetryPolicy(1);
	    StateSymbol stateSymbol = new StateSymbol(scopes, 2);
	    NextcloudTokenProvider tokenSource =
	    new NextcloudTokenProvider(null, (UrlOpener) this.target, null,
			    retryPolicy);
            tokenSource.settings = stateSymbol;
	// Any failure, checked or unchecked, is rethrown wrapped in ExecutionException.
	try {
	    return tokenSource.fetch(); 
	} catch (Exception e) {
	    throw new ExecutionException(e);
	}
    }

    // Not implemented
    @Override // unnamed.DriveLoginService
    public final Token loadToken(String scopes) { return null; }

    public final void writeBytes(ByteString byteString) {
	// Length prefix with a 7-bit limit, so the first byte's top bit stays clear, then the raw
	// bytes.
	writeVarint(byteString.size(), 0x7f);
	byteString.write((okio.Buffer) this.target);
    }

    // Prefix-coded integer: values at or above the limit continue in 7-bit groups
    public final void writeVarint(int size, int rangeLimit) {
	okio.Buffer buffer = (okio.Buffer) this.target;

	// With limit 31, size 10 is the single byte 10. Size 1337 gives 31, then 1306 as 154 and 10:
	// the low 7 bits with the continuation bit set, then the rest.
	if (size < rangeLimit) {
	buffer.writeByte(size);
	} else {
	// Only the limit goes into the first byte; no flag bits are merged into it here.
	buffer.writeByte(rangeLimit);
	size -= rangeLimit;
	while (size >= 128) {
	buffer.writeByte(size & 0x7f | 0x80);
	size >>>= 7;
	}
	buffer.writeByte(size);
       }
    }

    @Override // unnamed.ResponseWriter
    public final void writeTo(OutputStream response)
			    	    throws IOException {
    	int res;
	InputStream fileStream;
	DownloadRequest downloadRequest = (DownloadRequest) target;

	// Type 1 reads from storageManager; every other type reads from tokenStore.
	switch (downloadRequest.type) {
	    default:
		DriveViewModel viewModel = downloadRequest.owner;
		String fileId = downloadRequest.fileId;
		fileStream = ((DriveStorage) viewModel.tokenStore)
								.openStream(fileId);
	    break;
	    case 1:
		DriveViewModel viewModel2 = downloadRequest.owner;
		String fileId2 = downloadRequest.fileId;
		fileStream = ((DriveStorage) viewModel2.storageManager)
							 .openStream(fileId2);
	}
	// Copies in 4096-byte chunks until read reports end of stream. response is left open for the
	// caller.
	byte[] data = new byte[4096];

	while ((res = fileStream.read(data)) != -1) {
	response.write(data, 0, res);
        }
    }
}
