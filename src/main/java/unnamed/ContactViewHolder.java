package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A contact row of the share-by-app list; ContactListAdapter sets its binding.
 */
public final class ContactViewHolder extends RecyclerView.ViewHolder {
    public ShareAppContactListBinding binding;

    public ContactViewHolder(View view) {
        super(view);
    }
}
