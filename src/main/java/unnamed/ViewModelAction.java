package unnamed;

import com.lockystar.ariane.R;

import android.util.Log;

import cyd.boskoop.exception.BoskoopException;
import cyd.boskoop.managers.TokenManager;
import cyd.boskoop.viewmodels.DriveViewModel;
import cyd.boskoop.viewmodels.KeyUpgradeViewModel;

import digit.apimanagement.Token;

/**
 * Main-thread actions of DriveViewModel, selected by kind: the account menu entries (2 my profile, 6
 * connect another drive, 10 log out, 13 open the picked account), the progress overlay around the
 * background tasks (1 and 7 show it, 11, 12, 17 and 19 hide it), 0 reloads the open folder when the
 * network is back, 16 reloads it after a change, 15 and 18 report a file that cannot be opened.
 * Built for a KeyUpgradeViewModel, the OK buttons of the key upgrade's popups: 0 after a
 * successful upgrade, 1 after a wrong password.
 */
public final class ViewModelAction implements Runnable {
    public final DriveViewModel viewModel;
    public final KeyUpgradeViewModel keyUpgradeViewModel;
    public final int kind;

    public ViewModelAction(DriveViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.keyUpgradeViewModel = null;
        this.kind = kind;
    }

    public ViewModelAction(KeyUpgradeViewModel keyUpgradeViewModel, int kind) {
        this.viewModel = null;
        this.keyUpgradeViewModel = keyUpgradeViewModel;
        this.kind = kind;
    }

    @Override
    public final void run() {
        KeyUpgradeViewModel upgrade = this.keyUpgradeViewModel;
        if (upgrade != null) {
            if (kind == 0) {
                // A certified profile whose keys changed is saved again on the account server.
                if (upgrade.upgradeNeeded) {
                    upgrade.backupService.backupProfile();
                }
            } else {
                // DriveActivity asks for the password again (DriveObserver 4).
                upgrade.upgradeAvailable.setValue(Boolean.TRUE);
            }
            return;
        }
        DriveViewModel vm = this.viewModel;
        switch (kind) {
            case 0:
                if (Boolean.TRUE.equals(vm.connectedLive.getValue()) && vm.driveSession != null) {
                    vm.loadCurrentFolder();
                }
                return;
            case 1:
            case 7:
                vm.setLoadingState(0);
                return;
            case 2:
                // DriveActivity opens the profile screen
                vm.decryptState.setValue(Boolean.TRUE);
                return;
            case 6:
                // DriveActivity opens the drive screen on its provider choice
                vm.selectedFolderName.setValue(Boolean.TRUE);
                return;
            case 10:
                // DriveActivity locks the keys and closes
                vm.fileListLoading.setValue(Boolean.TRUE);
                return;
            case 13: {
                MenuSelection selection = (MenuSelection) vm.uploadState.getValue();
                Token token;
                try {
                    token = ((TokenManager) vm.tokenManager).findToken(selection.title, selection.message);
                } catch (BoskoopException e) {
                    Log.w("cyd.boskoop.viewmodels.DriveViewModel", "Error reading the drive accounts", e);
                    return;
                }
                if (token != null) {
                    vm.folderHistory.clear();
                    vm.selectDrive(token, token.getProvider());
                    // DriveActivity loads the drive and shows it
                    vm.encryptState.setValue(Boolean.TRUE);
                }
                return;
            }
            case 15:
                vm.setLoadingState(8);
                vm.errorState.setValue(new ErrorState(R.string.fileTooLarge));
                return;
            case 16:
                vm.loadCurrentFolder();
                return;
            case 18:
                vm.setLoadingState(8);
                vm.errorState.setValue(new ErrorState(R.string.accountCertificationRequired));
                return;
            case 11:
            case 12:
            case 17:
            case 19:
                vm.setLoadingState(8);
                return;
            default:
                throw new IllegalStateException("No drive action of kind " + kind);
        }
    }
}
