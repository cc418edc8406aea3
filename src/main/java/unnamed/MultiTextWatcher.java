/*
 * Reacts to edits of a text field after they are applied, casting target to a DriveFragment or an
 * UpdateProfilFragment according to kind. For the drive search it filters the folder listing from
 * driveFolderLive into fileListLive, keeping files whose names contain the query. A null or empty
 * query restores the list through applyFileFilter with the current filter state. For the profile
 * form it checks the profile's phone number against pickedPhone and records the result under
 * PhoneNumber in validationResults. It then re-runs checkUsernameValidity.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;

import androidx.appcompat.widget.SearchView;

import com.google.android.material.textfield.TextInputLayout;

import cyd.boskoop.fragments.DriveFragment;
import cyd.boskoop.fragments.UpdateProfilFragment;
import cyd.boskoop.models.UserProfile;
import cyd.boskoop.service.UserAssertService;
import cyd.boskoop.viewmodels.DriveViewModel;
import cyd.boskoop.viewmodels.ProfilViewModel;

import digit.apimanagement.DriveFileEntity;

import java.util.ArrayList;
import java.util.List;
import androidx.lifecycle.LiveData;

/**
 * Text watcher shared by several screens; {@code kind} selects which target is updated.
 */
public final class MultiTextWatcher implements TextWatcher {
    /**
     * Selects the behaviour: in afterTextChanged, 0 filters the drive list, 1 and 3 do nothing, and
     * any other value validates the profile phone number. onTextChanged does nothing.
     */
    public final int kind;
    /**
     * Must be a DriveFragment for kind 0 and an UpdateProfilFragment for the validating kinds; any
     * other type fails with ClassCastException in afterTextChanged.
     */
    public final Object target;

    public MultiTextWatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private void onEditableChange(Editable editable) {
    }

    private void onEditableEvent(Editable editable) {
    }

    private void beforeDriveSearchChanged(int start, int before, int count, CharSequence text) {
    }

    private void beforeSearchViewChanged(int start, int before, int count, CharSequence text) {
    }

    private void beforeInputLayoutChanged(int start, int before, int count, CharSequence text) {
    }

    private void beforeCallbackChanged(int start, int before, int count, CharSequence text) {
    }

    private void onDriveSearchChanged(int start, int before, int count, CharSequence text) {
    }

    private void onInputLayoutChanged(int start, int before, int count, CharSequence text) {
    }

    private void onProfileChanged(int start, int before, int count, CharSequence text) {
    }

    private void onCallbackChanged(int start, int before, int count, CharSequence text) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        Object object = this.target;
        switch (this.kind) {
            case 0: {
                DriveViewModel driveViewModel = ((DriveFragment) object).driveViewModel;
                LiveData driveFolderLive = driveViewModel.driveFolderLive;
                if (editable != null && !editable.toString().isEmpty()) {
                    List folderFiles = (List) driveFolderLive.getValue();
                    // While the folder listing has not loaded there is nothing to filter, and the
                    // displayed list is left unchanged.
                    if (folderFiles != null) {
                        ArrayList filteredFiles = new ArrayList<>();
                        // Both the query and the names are lower-cased with the default locale, so
                        // the match ignores case; files without a name never match.
                        String query = editable.toString().toLowerCase();
                        for (DriveFileEntity driveFileEntity : (List<DriveFileEntity>) folderFiles) {
                            if (driveFileEntity.getName() != null && driveFileEntity.getName().toLowerCase().contains(query)) {
                                filteredFiles.add(driveFileEntity);
                            }
                        }
                        driveViewModel.fileListLive.setValue(filteredFiles);
                        driveViewModel.updateEmptyStates(true);
                    }
                } else {
                    // An empty query restores the full listing with the active filter applied,
                    // rather than every file.
                    driveViewModel.applyFileFilter(driveViewModel.filterState, (List) driveFolderLive.getValue());
                }
                Log.d("cyd.boskoop.fragments.DriveFragment",
                        "Search listener called with query: " + editable.toString());
                return;
            }
            case 1:
                break;
            default: {
                ProfilViewModel profilViewModel = ((UpdateProfilFragment) object).profilViewModel;
                // The profile state must already hold a UserProfile when this runs.
                UserProfile userProfile = (UserProfile) profilViewModel.userProfileState.getValue();
                UserAssertService userAssertService = (UserAssertService) profilViewModel.userAssertService;
                String phoneNumber = userProfile.getPhoneNumber();
                boolean valid = userAssertService.isValidAndNormalizedPhoneNumber(profilViewModel.pickedPhone, phoneNumber);
                // The error flag is raised here but never cleared, so after an invalid number it
                // stays raised even once the number is valid. validationResults always receives
                // the latest outcome.
                if (!valid) {
                    profilViewModel.errorState.setValue(Boolean.TRUE);
                }
                profilViewModel.validationResults.put("PhoneNumber", valid);
                profilViewModel.checkUsernameValidity();
            }
            // Falls through.
            case 3:
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        Object object = this.target;
        switch (this.kind) {
            case 0:
                break;
            default:
                return;
        }
    }
}
