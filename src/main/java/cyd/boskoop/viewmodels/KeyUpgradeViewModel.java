package cyd.boskoop.viewmodels;

import android.os.Handler;
import android.os.Looper;

import cyd.boskoop.models.UserProfile;
import cyd.boskoop.service.LockystarBackupService;

import dagger.hilt.android.lifecycle.HiltViewModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import unnamed.BooleanLiveData;
import unnamed.ContactRepository;
import unnamed.SettingsHelper;
import unnamed.UpgradeRule;
import unnamed.UserManagerInterface;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

@HiltViewModel
public class KeyUpgradeViewModel extends ViewModel {

    public final UserManagerInterface userProfileProvider;

    public final ContactRepository keyManager;

    public final SettingsHelper settingsManager;

    public final LockystarBackupService backupService;

    public final List<UpgradeRule> upgradeRules;

    /**
     * Bound to the main looper, so posted work runs on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final ArrayList<UpgradeRule> matchingItems = new ArrayList<>();

    public final BooleanLiveData upgradeAvailable = new BooleanLiveData();

    public boolean upgradeNeeded;

    public final BooleanLiveData busyState = new BooleanLiveData();
    public final BooleanLiveData successState = new BooleanLiveData();
    public final BooleanLiveData failureState = new BooleanLiveData();

    public final MutableLiveData messageState = new MutableLiveData();

    @Inject
    public KeyUpgradeViewModel(UserManagerInterface userProfileProvider, ContactRepository keyManager, SettingsHelper settingsManager, LockystarBackupService backupService, List<UpgradeRule> upgradeRules) {
        super();
        this.userProfileProvider = userProfileProvider;
        this.keyManager = keyManager;
        this.settingsManager = settingsManager;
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
            for (UpgradeRule rule : upgradeRules) {
                if (rule.appliesTo(userProfile)) {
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
}
