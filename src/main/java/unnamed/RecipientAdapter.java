/*
 * Shows a list of ContactPermission rows through data binding. The caller sets contacts and
 * viewModel from outside, and refresh redraws the whole list. Each bind fills the row binding's
 * fields, then forces an immediate rebind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lockystar.ariane.R;

import cyd.boskoop.models.ContactPermission;
import cyd.boskoop.viewmodels.RecipientViewModel;

import java.util.List;

/**
 * The recipients of the file shown in RecipientFragment, one row (list_recipient) each.
 */
public final class RecipientAdapter extends RecyclerView.Adapter {
    public RecipientViewModel viewModel;
    public List contacts;
    /**
     * True when the recipients are those of a .cyd file of the local folder.
     */
    public boolean busy;

    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before contacts are set.
        return contacts == null ? 0 : contacts.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        ContactPermissionItemBinding row = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.list_recipient, parent, false);
        return new RowHolder(row);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContactPermissionItemBinding row = ((RowHolder) holder).binding;
        ContactPermission permission = (ContactPermission) contacts.get(position);
        row.permission = permission;
        row.label = permission.getEmail();
        row.viewModel = viewModel;
        // Sets the low three dirty bits (7 = 1|2|4) under the binding's lock, so the pending bind
        // treats all three bound fields as changed.
        synchronized (row) {
            row.dirtyFlags |= 7L;
        }
        row.requestRebind();
        // Binds now rather than on the next frame, so a recycled row does not show the previous
        // contact's data.
        row.executePendingBindings();
    }

    /**
     * One row and its binding.
     */
    public static final class RowHolder extends RecyclerView.ViewHolder {
        public final ContactPermissionItemBinding binding;

        public RowHolder(ContactPermissionItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
