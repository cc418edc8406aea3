package cyd.boskoop.viewmodels;

import dagger.hilt.android.lifecycle.HiltViewModel;

import unnamed.AccountRepository;
import androidx.lifecycle.ViewModel;
import unnamed.EventDispatcher2;
import unnamed.LogHelper;
import androidx.lifecycle.MutableLiveData;
import unnamed.Preferences;
import unnamed.UserSession;

@HiltViewModel
public class WelcomeViewModel extends ViewModel {

    public static final int INITIAL_STATE = 0;
    /**
     * None of these LiveData fields holds a value until some caller sets one. The constructor
     * posts nothing.
     */
    public final MutableLiveData loading = new MutableLiveData();
    public final MutableLiveData error = new MutableLiveData();
    public final MutableLiveData success = new MutableLiveData();
    public final MutableLiveData status = new MutableLiveData();
    public final MutableLiveData message = new MutableLiveData();
    public final MutableLiveData navigation = new MutableLiveData();
    public final MutableLiveData results = new MutableLiveData();

    public final EventDispatcher2 eventBus;
    public final AccountRepository accountRepository;
    public final UserSession userSession;
    public final Preferences preferences;

    static {
        // Runs once, when the class is first loaded, not on each construction.
        String name = WelcomeViewModel.class.getName();
        LogHelper.log("Loading class ", name, name);
    }

    /**
     * The constructor only stores its dependencies and does no work or I/O.
     */
    public WelcomeViewModel(
        AccountRepository accountRepository,
        EventDispatcher2 eventBus,
        UserSession userSession,
        Preferences preferences

    ) {
        this.eventBus = eventBus;
        this.accountRepository = accountRepository;
        this.userSession = userSession;
        this.preferences = preferences;
    }


}
