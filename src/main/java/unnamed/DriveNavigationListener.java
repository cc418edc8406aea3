/*
 * Reacts to each navigation change in the drive activity by restyling its chrome. It clears the
 * badge and title outside the drive fragments, picks a footer title from the destination id, and
 * shows a close button on three sub-screens. It also toggles whether bottom-navigation items can
 * be checked and publishes whether the drive screen itself is showing. Every lookup set and the
 * footer map are rebuilt on each call, and the steps run in a fixed order, so an early return
 * skips all later updates.
 */
package unnamed;

import android.util.Log;
import android.view.Menu;
import android.view.View;

import com.lockystar.ariane.R;

import cyd.boskoop.DriveActivity;
import cyd.boskoop.fragments.ContactFragment;
import cyd.boskoop.fragments.DriveFragment;
import cyd.boskoop.fragments.ImportFileToDriveFragment;
import cyd.boskoop.fragments.RecipientFragment;
import cyd.boskoop.fragments.SettingFragment;
import cyd.boskoop.fragments.ShareFileFragment;
import cyd.boskoop.viewmodels.DriveViewModel;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.NavDestination;
import android.os.Bundle;

public final class DriveNavigationListener implements NavController.OnDestinationChangedListener {
    public final DriveActivity activity;

    public DriveNavigationListener(DriveActivity drive) {
        this.activity = drive;
    }

    @Override
    public final void onDestinationChanged(NavController navController, NavDestination destination, Bundle arguments) {
        // These three ids and the profile title string are reused in both the footer map and the
        // close-button set below.
        Integer num = R.id.editContactFragment;
        Integer num2 = R.id.googlecredsFragment;
        Integer num3 = R.id.languageFragment;
        Integer num4 = R.string.myProfil;
        int mode = DriveActivity.DEFAULT_INDEX;
        Log.i("cyd.boskoop.DriveActivity", "Navigating to " + destination);

        // Class names of the destinations that keep their badge and title. If the duplicate check
        // found a repeat, it would report it and return before touching any view.
        Object[] driveFragments = {DriveFragment.class.getName(), RecipientFragment.class.getName(),
                ImportFileToDriveFragment.class.getName(), ShareFileFragment.class.getName()};
        HashSet driveFragmentSet = new HashSet<>(4);
        for (int i = 0; i < 4; i++) {
            Object element = driveFragments[i];
            Objects.requireNonNull(element);
            if (!driveFragmentSet.add(element)) {
                ErrorReporter.reportDuplicate(SecurityUtils.concatObjectAndString(element, "duplicate element: "));
                return;
            }
        }
        Set driveFragmentsClassNames = Collections.unmodifiableSet(driveFragmentSet);

        Object[] rootFragments = {DriveFragment.class.getName(), ContactFragment.class.getName(), SettingFragment.class.getName()};
        HashSet rootFragmentSet = new HashSet<>(3);
        for (int i = 0; i < 3; i++) {
            Object element = rootFragments[i];
            Objects.requireNonNull(element);
            if (!rootFragmentSet.add(element)) {
                ErrorReporter.reportDuplicate(SecurityUtils.concatObjectAndString(element, "duplicate element: "));
                return;
            }
        }
        Set driveDestinationsClassNames = Collections.unmodifiableSet(rootFragmentSet);

        // The cast assumes every destination is a fragment destination; any other kind throws
        // ClassCastException here.
        boolean isDriveFragment = driveFragmentsClassNames.contains(((FragmentNavigator.Destination) destination).getClassName());
        DriveActivity drive = this.activity;
        // Leaving the drive fragments blanks the badge image and the title text; inside them, both
        // are left as the fragment set them.
        if (!isDriveFragment) {
            drive.binding.badgeIcon.setImageDrawable(null);
            drive.binding.titleText.setText("");
        }

        Map<Integer, Integer> mapOfFooterText;
        Integer contacts = R.id.contactFragment;
        Integer contactsTitle = R.string.contacts;
        Integer parameters = R.id.settingFragment;
        Integer parameterTitle = R.string.Parameters;
        Integer myProfil = R.id.profilFragment;
        Integer myProfilUpdate = R.id.updateProfilFragment;
        Integer changeLanguageTitle = R.string.ChangeLanguage;
        Integer googleCredsTitle = R.string.googleCredsTitle;
        Integer editContactTitle = R.string.editContact;

        // Maps destination id to footer title; the profile and profile-update screens share the
        // same title string.
        Map.Entry<Integer, Integer>[] mapFooter = new Map.Entry[]{new AbstractMap.SimpleEntry<>(contacts, contactsTitle),
                new AbstractMap.SimpleEntry<>(parameters, parameterTitle),
                new AbstractMap.SimpleEntry<>(myProfil, num4),
                new AbstractMap.SimpleEntry<>(myProfilUpdate, num4),
                new AbstractMap.SimpleEntry<>(num3, changeLanguageTitle),
                new AbstractMap.SimpleEntry<>(num2, googleCredsTitle),
                new AbstractMap.SimpleEntry<>(num, editContactTitle)};
        HashMap footerMap = new HashMap<>(7);
        for (int i = 0; i < 7; i++) {
            Map.Entry<Integer, Integer> entry = mapFooter[i];
            Object key = entry.getKey();
            Objects.requireNonNull(key);
            Object value = entry.getValue();
            Objects.requireNonNull(value);
            if (footerMap.put(key, value) != null) {
                ErrorReporter.reportDuplicate(SecurityUtils.concatObjectAndString(key, "duplicate key: "));
                return;
            }
        }
        mapOfFooterText = Collections.unmodifiableMap(footerMap);
        // A destination id missing from the map gives a null lookup, and the footer is hidden with
        // GONE so it takes no space.
        Integer footerResId = (Integer) mapOfFooterText.get(destination.getId());
        ActivityDriveBinding footerBinding = drive.binding;
        if (footerResId != null) {
            footerBinding.footerText.setText(footerResId.intValue());
            drive.binding.footerText.setVisibility(View.VISIBLE);
        } else {
            footerBinding.footerText.setVisibility(View.GONE);
        }

        Object[] hideClose = {num3, num2, num};
        HashSet closeSet = new HashSet<>(3);
        for (int i = 0; i < 3; i++) {
            Object element = hideClose[i];
            Objects.requireNonNull(element);
            if (!closeSet.add(element)) {
                ErrorReporter.reportDuplicate(SecurityUtils.concatObjectAndString(element, "duplicate element: "));
                return;
            }
        }
        // The close button appears only on the language, Google credentials and edit-contact
        // screens. Its click listener is rebuilt with this call's NavController.
        boolean closeVisible = Collections.unmodifiableSet(closeSet).contains(destination.getId());
        ActivityDriveBinding closeBinding = drive.binding;
        if (closeVisible) {
            closeBinding.closeButton.setVisibility(View.VISIBLE);
            drive.binding.closeButton.setOnClickListener(new ClickHandler(2, navController));
        } else {
            closeBinding.closeButton.setVisibility(View.GONE);
        }

        Menu menu = drive.binding.bottomNavigation.getMenu();
        FragmentNavigator.Destination fragmentDestination = (FragmentNavigator.Destination) destination;
        // Group 0 is made checkable, and exclusive, only on the three root destinations, so on
        // nested screens no bottom item shows as selected.
        menu.setGroupCheckable(0, driveDestinationsClassNames.contains(fragmentDestination.getClassName()), true);
        DriveViewModel driveViewModel = drive.driveViewModel;
        // hasDriveLive is set on every navigation event: true while DriveFragment is the
        // destination, false otherwise.
        Object[] driveOnly = {DriveFragment.class.getName()};
        HashSet driveOnlySet = new HashSet<>(1);
        Object element = driveOnly[0];
        Objects.requireNonNull(element);
        if (driveOnlySet.add(element)) {
            boolean hasDrive = Collections.unmodifiableSet(driveOnlySet).contains(fragmentDestination.getClassName());
            driveViewModel.hasDriveLive.setValue(hasDrive);
            return;
        }
        ErrorReporter.reportDuplicate(SecurityUtils.concatObjectAndString(element, "duplicate element: "));
    }
}
