package cyd.boskoop.viewmodels;

import android.os.Handler;
import android.os.Looper;

import cyd.boskoop.models.UserProfile;
import cyd.boskoop.service.AsyncExecutor;
import cyd.boskoop.service.LockystarBackupService;

import dagger.hilt.android.lifecycle.HiltViewModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import unnamed.BackgroundTask;
import unnamed.BooleanLiveData;
import unnamed.CallbackDispatcher;
import unnamed.ContactRepository;
import unnamed.KeyUpgrade;
import unnamed.UserManagerInterface;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

@HiltViewModel
public class KeyUpgradeViewModel extends ViewModel {

    public final UserManagerInterface userProfileProvider;

    public final ContactRepository keyManager;

    public final LockystarBackupService backupService;

    public final List<KeyUpgrade> upgradeRules;

    /**
     * Bound to the main looper, so posted work runs on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final ArrayList<KeyUpgrade> matchingItems = new ArrayList<>();

    public final BooleanLiveData upgradeAvailable = new BooleanLiveData();

    public boolean upgradeNeeded;

    public final BooleanLiveData busyState = new BooleanLiveData();
    public final BooleanLiveData successState = new BooleanLiveData();
    public final BooleanLiveData failureState = new BooleanLiveData();

    public final MutableLiveData<Integer> messageState = new MutableLiveData<>();

    /**
     * Visibility (View.VISIBLE or View.GONE) of DriveActivity's progress overlay while the upgrade runs.
     */
    public final MutableLiveData upgradeProgress = new MutableLiveData();

    @Inject
    public KeyUpgradeViewModel(UserManagerInterface userProfileProvider, ContactRepository keyManager, LockystarBackupService backupService, List<KeyUpgrade> upgradeRules) {
        super();
        this.userProfileProvider = userProfileProvider;
        this.keyManager = keyManager;
        this.backupService = backupService;
        this.upgradeRules = upgradeRules;

        // Runs last in the constructor because it reads upgradeRules and userProfileProvider.
        filterUpgrades();

    }

    // Keeps the upgrade rules that apply to the current profile
    public final void filterUpgrades() {
        UserProfile userProfile = userProfileProvider.getUserProfil();
        // With no profile, the matches and upgradeAvailable keep whatever they held before.
        if (userProfile != null) {
            // Cleared first so repeated calls don't accumulate duplicates; matches keep the
            // upgradeRules order.
            matchingItems.clear();
            for (KeyUpgrade rule : upgradeRules) {
                if (rule.isRequired(userProfile)) {
                    matchingItems.add(rule);
                }
            }
            // Only ever sets TRUE; an empty result leaves upgradeAvailable unchanged rather than
            // setting false.
            if (!matchingItems.isEmpty()) {
                upgradeAvailable.setValue(Boolean.TRUE);
            }
        }
    }

    /**
     * The profile screen's upgrade button: offers the upgrades that apply again, so DriveActivity
     * asks for the password.
     */
    public final void upgradeKey() {
        filterUpgrades();
    }

    public final MutableLiveData<Integer> getMessageState() {
        return messageState;
    }

    public final void setProgressVisibility(int visibility) {
        upgradeProgress.setValue(visibility);
    }

    /**
     * Runs the matching upgrades in the background with the profile password. A wrong password
     * changes nothing and is reported on failureState; the result comes back through
     * CallbackDispatcher kind 8.
     */
    public final void upgradeKey(char[] password) {
        if (!userProfileProvider.unlockKeys(password)) {
            failureState.setValue(Boolean.TRUE);
            return;
        }
        setProgressVisibility(0);
        ((AsyncExecutor) backupService.asyncExecutor).executeAsync(new BackgroundTask(this, new ArrayList<>(matchingItems), password, 3), new CallbackDispatcher(8, this));
    }
}
