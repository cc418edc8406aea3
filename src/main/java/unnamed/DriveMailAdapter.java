/*
 * Shows each DriveMail of driveMails as one row inflated from contact_drive through data binding.
 * Every row binding gets the adapter's viewModel once, when the row is made, and the DriveMail of
 * its position on each bind.
 */
package unnamed;

import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lockystar.ariane.R;

import cyd.boskoop.models.DriveMail;
import cyd.boskoop.viewmodels.EditContactViewModel;

import java.util.ArrayList;

/**
 * The drive addresses of the edited contact, one editable row each. driveMails is the contact's
 * own list, so the rows change the contact directly.
 */
public final class DriveMailAdapter extends RecyclerView.Adapter {
    public DriveMail newDriveMail;
    /**
     * Must be set before the list is first laid out, since getItemCount reads its size with no
     * null check.
     */
    public ArrayList<DriveMail> driveMails;
    public EditContactViewModel viewModel;
    public ContextWrapper context;

    @Override
    public final int getItemCount() {
        return this.driveMails.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ContactDriveBinding rowBinding = (ContactDriveBinding) DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.contact_drive, parent, false);
        // Set only when a row is created, so rows made before viewModel is replaced keep the old
        // one.
        rowBinding.viewModel = this.viewModel;
        return new RowHolder(rowBinding);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ContactDriveBinding rowBinding = ((RowHolder) viewHolder).rowBinding;
        rowBinding.driveMail = this.driveMails.get(position);
        // Bit 1 is set under the binding's own lock, the lock its pending bindings are read under,
        // so the new driveMail is not missed by a pass already running.
        synchronized (rowBinding) {
            rowBinding.dirtyFlags |= 1L;
        }
        rowBinding.requestRebind();
        // Runs the binding at once, so a recycled row shows its new address before it is drawn
        // rather than on the next frame.
        rowBinding.executePendingBindings();
    }

    /**
     * One row and its binding.
     */
    public static final class RowHolder extends RecyclerView.ViewHolder {
        public final ContactDriveBinding rowBinding;

        public RowHolder(ContactDriveBinding rowBinding) {
            super(rowBinding.getRoot());
            this.rowBinding = rowBinding;
        }
    }
}
