/*
 * One adapter serves four unrelated callbacks, and the Object held in target means something
 * different to each. It is a ShareFileByAppFragment when filtering contacts, a form binding when
 * copying typed text into its model, a UrlOpener when fetching a Nextcloud token, and a
 * DownloadRequest when streaming a file. The caller must pair the target with the callback it will
 * invoke, because each method casts target without checking and a mismatch throws
 * ClassCastException.
 */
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

public final class ProfileInstallerAdapter
		implements
		ContactUpdateCallback,
		QueryListener,
		ResponseWriter,
		DriveLoginService {

    /**
     * Chooses the branch in updateProfileField: 0 means the profile form, 1 the recover-account
     * email form, and any other value the tenant URL form.
     */
    public final int type;
    public Object  target;

    public ProfileInstallerAdapter(int type, Object target) {
	this.type = type;
	this.target = target;
    }

    /**
     * Sets type to 15 and gives target an empty insertion-ordered set.
     */
    public ProfileInstallerAdapter() {
	this.type = 15;
	this.target = new LinkedHashSet<>();
    }

    /**
     * Leaves target null, so any callback that casts and then dereferences target would fail.
     */
    public ProfileInstallerAdapter(int type) { this.type = type; }

    @Override // unnamed.DriveLoginService
    public final String getProviderName() { return "Nextcloud"; }

    @Override // unnamed.QueryListener
    public final void onSearchQueryChanged(String query) {
	ShareFileByAppFragment fragment = (ShareFileByAppFragment) target;
	SharedbyAppViewModel viewModel = fragment.viewModel;
	LiveData contacts = viewModel.contacts;
	// The query and each contact name are lowercased with the same locale, so matching ignores
	// case; "Ann" matches a contact named "JOANNA".
	String lQuery = query.toLowerCase(Locale.getDefault());

	// A new LiveData replaces messages on every query, and the adapter below reads its value
	// directly rather than observing it.
	viewModel.messages = new MutableLiveData();
	// An empty query skips filtering and reuses the full contact list as it is.
	if (!lQuery.equals("")) {
	    ArrayList newList = new ArrayList();
	    // The contacts value must already be set, because a null list would throw when a non-empty
	    // query is filtered.
	    for (Contact contact : (List<Contact>) contacts.getValue()) {

		String name = contact.getName().toLowerCase(Locale.getDefault());
		if (name.contains(lQuery)) newList.add(contact);

	    }

	    viewModel.messages.setValue(newList);

	} else {
	    viewModel.messages.setValue((List) contacts.getValue());
        }

	// The adapter gets the filtered list and is notified so the visible rows refresh.
	ContactListAdapter adapter = fragment.adapter;
	adapter.contacts = 
              (List) fragment.viewModel.messages.getValue();
	adapter.notifyDataChanged();
    }

    @Override // unnamed.ContactUpdateCallback
    public final void updateProfileField() {
	if (this.type != 0) {

	    if (this.type != 1) {
		FragmentTenantUrlChooseBinding binding =
				(FragmentTenantUrlChooseBinding) this.target;
		String tenantUrlString =
				TextViewBindingAdapter.getTextString(binding.urlInput);

		// Each null check quietly skips the update when the binding has no holder, the holder has
		// no LiveData, or the LiveData has no value yet.
		if (binding.providerHolder != null) {
		    LiveData liveData =
			binding.providerHolder.store;
		    TenantUrlHolder value;

		    if (liveData != null) {
			value = (TenantUrlHolder) liveData.getValue();

			if (value != null) {
			    // The held object is changed in place and setValue is never called, so observers
			    // of the LiveData are not notified.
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
			    value.email = emailString;
			}
		    }
		}
	    }
	} else {
	    FragmentProfilBinding binding =
	    	                (FragmentProfilBinding) this.target;
	    String usernameString = TextViewBindingAdapter.getTextString(binding.usernameInput);
	    ProfilViewModel liveData = binding.viewModel;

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
	    // The retry policy and a state symbol built from the scopes configure the token provider,
	    // and settings must be assigned before fetch runs.
	    RetryPolicy retryPolicy = new RetryPolicy(1);
	    StateSymbol stateSymbol = new StateSymbol(scopes, 2);
	    NextcloudTokenProvider tokenSource =
	    new NextcloudTokenProvider(null, (UrlOpener) this.target, null,
			    retryPolicy);
            tokenSource.settings = stateSymbol;
	try {
	    return tokenSource.fetch(); 
	} catch (Exception e) {
	    // Any failure in fetch is wrapped, so callers handle a single checked exception type.
	    throw new ExecutionException(e);
	}
    }

    // Not implemented
    @Override // unnamed.DriveLoginService
    public final Token loadToken(String scopes) { return null; }

    @Override // unnamed.ResponseWriter
    public final void writeTo(OutputStream response)
			    	    throws IOException {
    	int res;
	InputStream fileStream;
	DownloadRequest downloadRequest = (DownloadRequest) target;

	// Type 1 opens the file through storageManager and every other type uses tokenStore; both are
	// cast to DriveStorage.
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
	// Only the res bytes read on each pass are written, so a 10000-byte file goes out as 4096,
	// 4096 and 1808 bytes before read returns -1.
	byte[] data = new byte[4096];

	try {
	    while ((res = fileStream.read(data)) != -1) {
	    response.write(data, 0, res);
	    }
	} finally {
	    // The input stream is closed even if a write throws, but the response stream is left open
	    // for the caller.
	    fileStream.close();
	}
    }
}
