/*
 * Lists Contact rows with name, email and first drive address. On a tap, it hands the contact and
 * that address, as a Pair, to the listener's fragment. The listener field must be set before any
 * row is tapped. contacts starts as an empty list, and a null list counts as zero rows.
 */
package unnamed;

import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lockystar.ariane.R;

import cyd.boskoop.models.Contact;
import cyd.boskoop.models.ContactPermission;
import cyd.boskoop.models.DriveMail;

import java.util.ArrayList;
import java.util.List;

import android.util.Pair;

/**
 * The contacts ShareFileFragment offers to add to the recipients of a file, one row
 * (list_contact_to_share) per contact; tapping a row adds the contact, with its drive address on
 * the file's drive (the first one), to the recipients.
 */
public final class RecipientAdapterHolder extends RecyclerView.Adapter {
    public final int kind;
    public List contacts = new ArrayList();
    public ContextWrapper context;
    public ShareRecipientListener listener;

    public RecipientAdapterHolder(int kind) {
        this.kind = kind;
    }

    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return contacts == null ? 0 : contacts.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Rows use a plain anonymous ViewHolder, and each bind looks its views up by id instead of
        // caching them.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_contact_to_share, parent, false)) {
        };
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Contact contact = (Contact) contacts.get(position);
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.shareContactName)).setText(contact.getName());
        ((TextView) row.findViewById(R.id.shareContactEmail)).setText(contact.getEmail());
        // Only the first drive address is used. For example, a contact with addresses a and b
        // shows a. With no addresses, mail is null, the drive line is blank and a tap does
        // nothing.
        DriveMail mail = contact.getDriveMails() == null || contact.getDriveMails().isEmpty() ? null : contact.getDriveMails().get(0);
        ((TextView) row.findViewById(R.id.shareContactDrive)).setText(mail == null ? "" : mail.getMail());
        // Each bind creates a new click listener that captures this row's contact and address, so
        // a recycled view does not keep the earlier contact.
        row.setOnClickListener(new RowPick(this, contact, mail));
    }

    /**
     * A contact picked: it joins the recipients through ShareFileFragment.navigateToRecipient.
     */
    public static final class RowPick implements View.OnClickListener {
        public final RecipientAdapterHolder adapter;
        public final Contact contact;
        public final DriveMail mail;

        public RowPick(RecipientAdapterHolder adapter, Contact contact, DriveMail mail) {
            this.adapter = adapter;
            this.contact = contact;
            this.mail = mail;
        }

        @Override
        public final void onClick(View view) {
            // Both checks must pass: a tap is ignored when the contact has no drive address or is
            // not a ContactPermission.
            if (mail != null && contact instanceof ContactPermission) {
                adapter.listener.fragment.navigateToRecipient(new Pair<>(contact, mail));
            }
        }
    }
}
