/*
 * Holds the LiveData that a welcome flow observes, and imports an existing account from a profile
 * file. importAccount runs the import on a new background thread and reports through postValue:
 * account receives the user on success, and status receives a string resource id on failure. The
 * four collaborators come in through the Hilt-injected constructor, and the static initializer
 * logs the class name when the class loads.
 */
package cyd.boskoop.viewmodels;

import android.util.Log;

import com.lockystar.ariane.R;

import cyd.boskoop.models.EncryptUser;

import dagger.hilt.android.lifecycle.HiltViewModel;

import unnamed.AccountApi;
import unnamed.BackgroundTask;
import unnamed.BaseResult;
import androidx.lifecycle.ViewModel;
import unnamed.EventDispatcher2;
import unnamed.LogHelper;
import androidx.lifecycle.MutableLiveData;
import unnamed.SettingsProvider;
import unnamed.UrlOpener;

@HiltViewModel
public class WelcomeViewModel extends ViewModel {

    public static final int INITIAL_STATE = 0;
    public final MutableLiveData loading = new MutableLiveData();
    public final MutableLiveData error = new MutableLiveData();
    public final MutableLiveData success = new MutableLiveData();
    public final MutableLiveData status = new MutableLiveData();
    public final MutableLiveData message = new MutableLiveData();
    public final MutableLiveData navigation = new MutableLiveData();
    public final MutableLiveData<BaseResult> results = new MutableLiveData();
    public final MutableLiveData account = new MutableLiveData();
    public final MutableLiveData backHandlerRequested = new MutableLiveData();
    /**
     * The profile file picked on the already-have-an-account page (the same LiveData as error).
     */
    public final MutableLiveData selectedUri = error;

    public final EventDispatcher2 eventBus;
    public final AccountApi accountRepository;
    public final SettingsProvider userSession;
    public final UrlOpener preferences;

    static {
        String name = WelcomeViewModel.class.getName();
        LogHelper.log("Loading class ", name, name);
    }

    public WelcomeViewModel(
        AccountApi accountRepository,
        EventDispatcher2 eventBus,
        SettingsProvider userSession,
        UrlOpener preferences

    ) {
        this.eventBus = eventBus;
        this.accountRepository = accountRepository;
        this.userSession = userSession;
        this.preferences = preferences;
    }

    /**
     * Imports the profile file's account with its password in the background (profile, then its
     * contacts and tokens); account then carries the imported user, or status the message of the
     * failure.
     */
    public final void importAccount(EncryptUser user, char[] password) {
        // Each call starts its own unpooled thread, so two calls run the import twice in parallel.
        new Thread(() -> {
            try {
                new BackgroundTask(this, user, password, 5).call();
                // This posts the user that was passed in, not a result of call(), and only when
                // call() returned without throwing.
                account.postValue(user);
            } catch (Exception e) {
                Log.e(WelcomeViewModel.class.getName(), "Error while importing the account", e);
                // An int resource id is posted rather than text, so observers must resolve it to a
                // string.
                status.postValue(R.string.errorImportAccount);
            }
        }).start();
    }
}
