package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.fragment.NavHostFragment;
import androidx.lifecycle.Observer;

import cyd.boskoop.fragments.ShareFileByAppFragment;
import cyd.boskoop.models.AppConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Observers of ShareFileByAppFragment, selected by kind: 0 lists the contacts (value: the contact
 * list), 1 asks, once a contact is picked (value true), which messaging app sends the file: the
 * installed apps of AppConstants.whitelistedPackages. The pick goes to SharedbyAppViewModel.share,
 * and the screen gives way to the drive screen.
 */
public final class SharedByAppObserver implements Observer {
    public final ShareFileByAppFragment fragment;
    public final int kind;

    public SharedByAppObserver(ShareFileByAppFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        if (kind == 0) {
            fragment.adapter.contacts = value == null ? new ArrayList() : (List) value;
            fragment.adapter.notifyDataSetChanged();
            return;
        }
        if (!Boolean.TRUE.equals(value)) {
            return;
        }
        PackageManager packageManager = fragment.requireContext().getPackageManager();
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("application/octet-stream");
        ArrayList<Intent> targets = new ArrayList<>();
        ArrayList<CharSequence> labels = new ArrayList<>();
        for (ResolveInfo app : packageManager.queryIntentActivities(send, 0)) {
            if (AppConstants.whitelistedPackages.contains(app.activityInfo.packageName)) {
                Intent target = new Intent(send);
                target.setClassName(app.activityInfo.packageName, app.activityInfo.name);
                targets.add(target);
                labels.add(app.loadLabel(packageManager));
            }
        }
        new AlertDialog.Builder(fragment.requireContext())
                .setItems(labels.toArray(new CharSequence[0]), new AppPick(fragment, targets))
                .show();
    }

    /**
     * The messaging app picked: the file goes out through it.
     */
    public static final class AppPick implements android.content.DialogInterface.OnClickListener {
        public final ShareFileByAppFragment fragment;
        public final List<Intent> targets;

        public AppPick(ShareFileByAppFragment fragment, List<Intent> targets) {
            this.fragment = fragment;
            this.targets = targets;
        }

        @Override
        public final void onClick(android.content.DialogInterface dialog, int which) {
            Intent intent = targets.get(which);
            if (fragment.viewModel.selectedContact.getPhoneNumber() != null) {
                intent.putExtra("PhoneNumber", fragment.viewModel.selectedContact.getPhoneNumber());
            }
            fragment.viewModel.share(intent);
            // back on the drive screen, which sends the copy once it is made (errorLive)
            NavHostFragment.findNavController(fragment).popBackStack();
        }
    }
}
