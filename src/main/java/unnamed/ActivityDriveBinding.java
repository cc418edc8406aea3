/*
 * Holds the drive screen's views, found once by id in the constructor, and keeps the progress
 * overlay in step with the drive view model's progress LiveData. Changes are recorded as bits in
 * dirtyFlags under the instance lock. requestRebind makes the base class call executeBindings,
 * which takes and clears the bits and then reapplies the overlay's visibility. onFieldChange is
 * how the observed LiveData marks the binding dirty.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lockystar.ariane.R;

import cyd.boskoop.viewmodels.DriveMultiFileViewModel;
import cyd.boskoop.viewmodels.DriveViewModel;

/**
 * Binds DriveActivity's screen: the header (account button statusIcon, provider badgeIcon, account
 * titleText, screen title footerText, closeButton), the offline banner (toggledView), the
 * navigation host, the progress overlay (shown while DriveViewModel.progressVisible is true), the
 * bar of a file imported from another app (contentLayout: deleteButton, bottomButton), the bar of
 * a move (footerLayout: shareButton cancels, actionButton moves here) and the bottom navigation.
 * Dirty bits: 1 progressVisible, 8 multiFileViewModel, 0x10 driveViewModel, 0x20 first pass.
 */
public final class ActivityDriveBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the array mapBindings fills; slot 0 is left for the root
     * view.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.statusIcon, 1);
        viewsWithIds.put(R.id.badgeIcon, 2);
        viewsWithIds.put(R.id.titleText, 3);
        viewsWithIds.put(R.id.footerText, 4);
        viewsWithIds.put(R.id.closeButton, 5);
        viewsWithIds.put(R.id.toggledView, 6);
        viewsWithIds.put(R.id.progressOverlay, 7);
        viewsWithIds.put(R.id.contentLayout, 8);
        viewsWithIds.put(R.id.deleteButton, 9);
        viewsWithIds.put(R.id.bottomButton, 10);
        viewsWithIds.put(R.id.footerLayout, 11);
        viewsWithIds.put(R.id.shareButton, 12);
        viewsWithIds.put(R.id.actionButton, 13);
        viewsWithIds.put(R.id.bottomNavigation, 14);
    }

    public long dirtyFlags;
    public DriveViewModel driveViewModel;
    public DriveMultiFileViewModel multiFileViewModel;
    public final ImageButton statusIcon;
    public final ImageView badgeIcon;
    public final TextView titleText;
    public final TextView footerText;
    public final ImageButton closeButton;
    public final TextView toggledView;
    public final View progressOverlay;
    public final LinearLayout contentLayout;
    public final Button deleteButton;
    public final Button bottomButton;
    public final LinearLayout footerLayout;
    public final Button shareButton;
    public final Button actionButton;
    public final BottomNavigationView bottomNavigation;

    public ActivityDriveBinding(View root) {
        // Declares one observed field: local field 0, the progress LiveData registered in
        // executeBindings.
        super(null, root, 1);
        Object[] bindings = mapBindings(null, root, 15, null, viewsWithIds);
        this.statusIcon = (ImageButton) bindings[1];
        this.badgeIcon = (ImageView) bindings[2];
        this.titleText = (TextView) bindings[3];
        this.footerText = (TextView) bindings[4];
        this.closeButton = (ImageButton) bindings[5];
        this.toggledView = (TextView) bindings[6];
        this.progressOverlay = (View) bindings[7];
        this.contentLayout = (LinearLayout) bindings[8];
        this.deleteButton = (Button) bindings[9];
        this.bottomButton = (Button) bindings[10];
        this.footerLayout = (LinearLayout) bindings[11];
        this.shareButton = (Button) bindings[12];
        this.actionButton = (Button) bindings[13];
        this.bottomNavigation = (BottomNavigationView) bindings[14];
        this.dirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized (this) {
            // Only the first-pass bit is set, so the first executeBindings runs the progress block
            // (0x20 & 0x31 is nonzero) even before any view model is set.
            this.dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            // Clearing the bits while holding the lock lets a change that arrives during the pass
            // set them again and trigger another pass, instead of being lost.
            this.dirtyFlags = 0L;
        }
        // 0x31 covers progress changed, driveViewModel replaced and the first pass; bit 8 alone,
        // for example, leaves the overlay untouched.
        if ((flags & 0x31L) != 0) {
            LiveData progress = this.driveViewModel == null ? null : this.driveViewModel.progressVisible;
            // Moves observation of field 0 to the current LiveData, so a replaced view model's old
            // LiveData no longer marks this binding dirty.
            updateLiveDataRegistration(0, progress);
            // A null view model, null LiveData or null value unboxes to false, which hides the
            // overlay with GONE.
            boolean visible = safeUnbox(progress == null ? null : (Boolean) progress.getValue());
            this.progressOverlay.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                // Returning true makes the base class schedule a rebind, which then sees bit 1 and
                // updates the overlay.
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }
}
