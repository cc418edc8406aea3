/*
 * Adapts a list of Contact items to RecyclerView rows inflated from list_contact through data
 * binding. Each holder gets the adapter's current cipherConsumer as its presenter. Each bind
 * pushes the contact into the binding, draws the avatar from the name, and attaches one listener
 * to both the row and its menu button.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lockystar.ariane.R;

import cyd.boskoop.models.Contact;

import java.util.List;

/**
 * The rows of the contact list. A tap on a row or on its menu opens the options sheet of that
 * contact through the rows' presenter.
 */
public final class ContactAdapter extends RecyclerView.Adapter {
    /**
     * This must be set before the list is shown, because getItemCount reads its size with no null
     * check.
     */
    public List items;
    public CipherEngine cipherConsumer;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    /**
     * Shows the current items again.
     */
    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ContactItemBinding2 itemBinding = (ContactItemBinding2) DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.list_contact, parent, false);
        ItemViewHolder holder = new ItemViewHolder(itemBinding.getRoot());
        holder.binding = itemBinding;
        // The presenter is taken when the holder is created, so changing cipherConsumer later only
        // affects holders created afterwards.
        holder.presenter = this.cipherConsumer;
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        Contact contact = (Contact) this.items.get(position);
        ContactItemBinding2 itemBinding = holder.binding;
        itemBinding.contact = contact;
        // Sets dirty bit 1 under the binding's own lock; executePendingBindings then applies it at
        // once rather than on a later frame.
        synchronized (itemBinding) {
            itemBinding.dirtyFlags |= 1L;
        }
        itemBinding.notifyPropertyChanged(2);
        itemBinding.requestRebind();
        itemBinding.executePendingBindings();
        AvatarPlaceholder.bindAvatar(itemBinding.contact_avatar, contact.getName());
        // A new listener per bind carries this position's contact, so a recycled row never acts on
        // its previous contact.
        DispatchingClickListener showOptions = new DispatchingClickListener(holder, 0, contact);
        holder.itemView.setOnClickListener(showOptions);
        itemBinding.item_menu.setOnClickListener(showOptions);
    }
}
