/*
 * Reacts to values emitted by DriveActivity's LiveData, with type choosing which of nine
 * behaviours runs: enabling the action button, showing session-expired or error dialogs, switching
 * layout visibility for a token, dimming controls, opening the key upgrade dialog, navigating to
 * the profile or drive screens, or clearing the badge and title. Each instance holds one activity
 * and one fixed type, so it always runs the same branch. Type values above 7 all take the default
 * branch. Most branches unbox the value as a Boolean, so a null would throw there.
 */
package unnamed;

import android.os.Bundle;

import androidx.navigation.fragment.NavHostFragment;

import com.lockystar.ariane.R;

import cyd.boskoop.DriveActivity;
import cyd.boskoop.EventPostRunnable;

import digit.apimanagement.Token;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;

public final class DriveObserver implements Observer {
    public final int type;
    public final DriveActivity activity;

    @Override
    public final void onChanged(Object obj) {
        int i = this.type;
        DriveActivity activity = this.activity;
        switch (i) {
            case 0:
                // Enables the action button exactly when the emitted Boolean is true.
                activity.binding.actionButton.setEnabled(((Boolean) obj).booleanValue());
                return;
            case 1:
                Boolean bool = (Boolean) obj;
                int defaultIndex = DriveActivity.DEFAULT_INDEX;
                // Only true shows the session-expired dialog, and false does nothing. The
                // reconnect button runs an EventPostRunnable bound to the activity.
                if (bool.booleanValue()) {
                    AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                    builder.title = activity.getString(R.string.expiredSession);
                    builder.cancelable = true;
                    builder.message = activity.getString(R.string.inactivityLogout);
                    builder.elevation = 15.0f;
                    builder.fullScreen = false;
                    String string = activity.getString(R.string.reconnect);
                    EventPostRunnable onPositiveButtonListener = new EventPostRunnable(activity);
                    builder.positiveText = string;
                    builder.positiveListener = onPositiveButtonListener;
                    builder.show();
                    return;
                }
                return;
            case 2:
                Token token = (Token) obj;
                // A non-null token starts the drive session with the token's provider and sets
                // encryptState and tokenInvalidLive to TRUE. It then shows contentLayout (VISIBLE)
                // and hides the status icon and bottom navigation (GONE).
                if (token != null) {
                    activity.driveViewModel.setupDriveSession(token, token.getProvider());
                    MutableLiveData encryptState = activity.driveViewModel.encryptState;
                    Boolean enabled = Boolean.TRUE;
                    encryptState.setValue(enabled);
                    activity.driveViewModel.tokenInvalidLive.setValue(enabled);
                    activity.binding.contentLayout.setVisibility(0);
                    activity.binding.statusIcon.setVisibility(8);
                    activity.binding.bottomNavigation.setVisibility(8);
                }
                if (token != null) {
                    int tokenIndex = DriveActivity.DEFAULT_INDEX;
                    return;
                } else {
                    // A null token reverses this: tokenInvalidLive becomes FALSE, the content is
                    // hidden, and the status icon and bottom navigation are shown again.
                    activity.driveViewModel.tokenInvalidLive.setValue(Boolean.FALSE);
                    activity.binding.contentLayout.setVisibility(8);
                    activity.binding.statusIcon.setVisibility(0);
                    activity.binding.bottomNavigation.setVisibility(0);
                    return;
                }
            case 3:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                int stateIndex = DriveActivity.DEFAULT_INDEX;
                ActivityDriveBinding driveBindingBase = activity.binding;
                // True dims the status icon to 25% and makes it unclickable, hides the bottom
                // navigation while keeping its space (INVISIBLE) and shows the footer. False
                // restores all four.
                if (booleanValue) {
                    driveBindingBase.statusIcon.setClickable(false);
                    activity.binding.statusIcon.setAlpha(0.25f);
                    activity.binding.bottomNavigation.setVisibility(4);
                    activity.binding.footerLayout.setVisibility(0);
                    return;
                }
                driveBindingBase.statusIcon.setClickable(true);
                activity.binding.statusIcon.setAlpha(1.0f);
                activity.binding.bottomNavigation.setVisibility(0);
                activity.binding.footerLayout.setVisibility(8);
                return;
            case 4:
                Boolean upgradeRequested = (Boolean) obj;
                int dialogIndex = DriveActivity.DEFAULT_INDEX;
                // The emitted value is not read, so every change, true or false, opens a new
                // KeyUpgradeDialogFragment tagged with its class name.
                new KeyUpgradeDialogFragment().show(activity.getSupportFragmentManager(), KeyUpgradeDialogFragment.class.getName());
                return;
            case 5:
                Boolean bool2 = (Boolean) obj;
                int errorIndex = DriveActivity.DEFAULT_INDEX;
                // As in the previous branch, the value is ignored and a generic error dialog is
                // shown whose OK button has no listener.
                AlertDialogBuilder builder2 = new AlertDialogBuilder(activity);
                builder2.message = activity.getString(R.string.commonError);
                builder2.positiveText = activity.getString(R.string.ok);
                builder2.positiveListener = null;
                builder2.show();
                return;
            case 6:
                Boolean bool3 = (Boolean) obj;
                int profileIndex = DriveActivity.DEFAULT_INDEX;
                NavController navController = ((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)).getNavController();
                // Navigates only on true, and only if the current destination is not already the
                // profile screen, so repeated emissions do not push the profile screen again. The
                // id of the screen being left is passed as previousFragmentId.
                if (bool3.booleanValue() && navController.getCurrentDestination().getId() != R.id.profilFragment) {
                    int previousFragmentId = navController.getCurrentDestination().getId();
                    Bundle bundle = new Bundle();
                    bundle.putInt("previousFragmentId", previousFragmentId);
                    navController.navigate(R.id.navigate_to_profil, bundle, null);
                    // After navigating, decryptState is reset to FALSE and pending fragment
                    // transactions are executed at once, so the new destination is in place before
                    // the method returns.
                    activity.driveViewModel.decryptState.setValue(Boolean.FALSE);
                    activity.getSupportFragmentManager().executePendingTransactions();
                    return;
                }
                return;
            case 7:
                Boolean bool4 = (Boolean) obj;
                int driveIndex = DriveActivity.DEFAULT_INDEX;
                // On true, opens the drive destination with drivelogin set to true, then resets
                // selectedFolderName to FALSE and flushes pending fragment transactions.
                if (bool4.booleanValue()) {
                    NavController driveNavController = ((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)).getNavController();
                    Bundle bundle2 = new Bundle();
                    bundle2.putBoolean("drivelogin", true);
                    driveNavController.navigate(R.id.navigate_to_drive, bundle2, null);
                    activity.driveViewModel.selectedFolderName.setValue(Boolean.FALSE);
                    activity.getSupportFragmentManager().executePendingTransactions();
                    return;
                }
                return;
            default:
                Boolean bool5 = (Boolean) obj;
                int badgeIndex = DriveActivity.DEFAULT_INDEX;
                // Types above 7 land here: false clears the badge image and the title text, and
                // true leaves them unchanged.
                if (!bool5.booleanValue()) {
                    activity.binding.badgeIcon.setImageDrawable(null);
                    activity.binding.titleText.setText("");
                    return;
                }
                return;
        }
    }

    public DriveObserver(DriveActivity driveActivity, int type) {
        this.type = type;
        this.activity = driveActivity;
    }
}
