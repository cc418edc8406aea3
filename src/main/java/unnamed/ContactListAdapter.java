/*
 * Feeds a list of contacts into a RecyclerView, one data-bound row per contact. Each bind writes
 * the contact into the row binding, forces the binding to run at once, then draws the avatar from
 * the contact's name and attaches a click listener that holds the adapter, the contact and the
 * holder. Only the row whose contact equals selectedContact shows its email and number views.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lockystar.ariane.R;

import cyd.boskoop.models.Contact;

import java.util.List;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

public final class ContactListAdapter extends RecyclerView.Adapter {
   public ProgressRequestBody host;
   public List contacts;
   public Contact selectedContact;
   /**
    * Holds the binding of the most recently inflated row only, since every onCreateViewHolder call
    * overwrites it.
    */
   public ShareAppContactListBinding binding;

   static {
      String name = ContactListAdapter.class.getName();
      SecurityUtils.logDebug("Loading class ", name, name);
   }

   /**
    * Shows the current contacts again.
    */
   public final void notifyDataChanged() {
      notifyDataSetChanged();
   }

   @Override
   public final int getItemCount() {
      // contacts must be assigned before the RecyclerView asks for the count, or this throws a
      // NullPointerException.
      return this.contacts.size();
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
      ContactViewHolder realHolder = (ContactViewHolder) vh;
      Contact contact = (Contact) this.contacts.get(position);
      // Both branches set visibility, so a recycled view that showed details for an earlier
      // selected contact is hidden again.
      if (contact.equals(this.selectedContact)) {
         realHolder.itemView.findViewById(R.id.email).setVisibility(View.VISIBLE);
         realHolder.itemView.findViewById(R.id.number).setVisibility(View.VISIBLE);
      } else {
         realHolder.itemView.findViewById(R.id.email).setVisibility(View.GONE);
         realHolder.itemView.findViewById(R.id.number).setVisibility(View.GONE);
      }

      ShareAppContactListBinding itemBinding = realHolder.binding;
      itemBinding.contact = contact;
      // The dirty bit is set under the binding's own monitor, then the property change and rebind
      // are requested.
      synchronized (itemBinding) {
         itemBinding.dirtyFlags |= 1L;
      }

      itemBinding.notifyPropertyChanged(2);
      itemBinding.requestRebind();
      // Runs the pending bindings now rather than on the next frame, so the row shows the new
      // contact before the avatar and listener are attached.
      realHolder.binding.executePendingBindings();
      AvatarPlaceholder.bindAvatar(realHolder.binding.avatarView, contact.getName());
      // A fresh listener is created on every bind so it captures the contact now at this position.
      realHolder.itemView.setOnClickListener(new ContactClickListener(this, contact, realHolder));
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      ShareAppContactListBinding inflated = (ShareAppContactListBinding)DataBindingUtil.inflate(
         LayoutInflater.from(parent.getContext()), R.layout.share_app_contact_list, parent, false);
      this.binding = inflated;
      ContactViewHolder holder = new ContactViewHolder(inflated.getRoot());
      holder.binding = this.binding;
      return holder;
   }
}
