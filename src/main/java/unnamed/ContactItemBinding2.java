/*
 * A view binding for one contact row. The constructor picks the row's views out of the inflated
 * layout, marks the binding dirty and asks for a rebind. executeBindings then copies the current
 * contact's name and email into text views and hides the remote indicator for contacts that are
 * not remote. dirtyFlags is the only state shared between scheduling and binding. Every read and
 * write of it happens under synchronized(this).
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lockystar.ariane.R;

import cyd.boskoop.models.Contact;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class ContactItemBinding2 extends ViewDataBinding {
   /**
    * Extra view-id to slot entries for mapBindings. The avatar and menu are found by id and placed
    * in slots 4 and 5.
    */
   public static final SparseIntArray viewsWithIds;

   public Contact contact;
   public long dirtyFlags;
   public final TextView contact_avatar;
   public final ImageView item_menu;
   public final TextView contact_email;
   public final TextView contact_name;
   public final ImageView remote_connection_indicator;

   public ContactItemBinding2(View root) {
      super(null, root, 0);
      // Six slots are filled: slot 0 is the root LinearLayout, slots 1 to 3 are found through
      // binding tags, and slots 4 and 5 come through viewsWithIds.
      Object[] bindings = mapBindings(null, root, 6, null, viewsWithIds);
      TextView avatar = (TextView)bindings[4];
      TextView email = (TextView)bindings[2];
      ImageView menu = (ImageView)bindings[5];
      TextView name = (TextView)bindings[1];
      ImageView indicator = (ImageView)bindings[3];
      this.contact_avatar = avatar;
      this.contact_email = email;
      this.item_menu = menu;
      this.contact_name = name;
      this.remote_connection_indicator = indicator;
      this.dirtyFlags = -1L;
      // The binding tags have served their purpose once the views are mapped, so they are cleared.
      this.contact_email.setTag(null);
      this.contact_name.setTag(null);
      this.remote_connection_indicator.setTag(null);
      ((LinearLayout)bindings[0]).setTag(null);
      setRootTag(root);
      synchronized(this) {
         // Bit 4 is the one the constructor sets, so the first executeBindings passes the 5L mask
         // and fills the views even before any contact is assigned.
         dirtyFlags = 4L;
      }

      requestRebind();
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         if (this.dirtyFlags == 0L) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final boolean onFieldChange(int fieldId, Object observable, int changeId) {
      // No observable fields are bound, so a field change never calls for a rebind.
      return false;
   }

   @Override
   public final void executeBindings() {
      long dirty;
      synchronized(this) {
         dirty = this.dirtyFlags;
         // Takes the pending bits and clears them in the same locked step. A change requested
         // during binding is then kept for the next pass instead of being lost.
         this.dirtyFlags = 0L;
      }

      Contact contact = this.contact;
      long changed = 5L & dirty;
      int visibility = 0;
      String email = null;
      String name = null;
      if (changed != 0L) {
         boolean remote;
         // With no contact, name and email stay null, which clears both text views, and the
         // indicator is hidden.
         if (contact != null) {
            name = contact.getName();
            email = contact.getEmail();
            remote = contact.isRemote();
         } else {
            remote = false;
         }

         if (changed != 0L) {
            if (remote) {
               dirty |= 16L;
            } else {
               dirty |= 8L;
            }
         }

         // Hide the remote indicator for local contacts
         if (!remote) {
            visibility = View.GONE;
         }
      }

      if ((dirty & 5L) != 0L) {
         TextViewBindingAdapter.setText(this.contact_email, email);
         TextViewBindingAdapter.setText(this.contact_name, name);
         this.remote_connection_indicator.setVisibility(visibility);
      }

   }

   static {
      SparseIntArray ids = new SparseIntArray();
      viewsWithIds = ids;
      ids.put(R.id.contact_avatar, 4);
      ids.put(R.id.item_menu, 5);
   }
}
