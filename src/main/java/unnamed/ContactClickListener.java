/*
 * Click handler for one contact row: it records the tapped contact on the adapter and on the
 * sharing view model, raises the status flag, and switches the recycler view over to the
 * fragment's own adapter.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cyd.boskoop.fragments.ShareFileByAppFragment;
import cyd.boskoop.models.Contact;
import cyd.boskoop.viewmodels.SharedbyAppViewModel;

public final class ContactClickListener implements View.OnClickListener {
    public final ContactListAdapter owner;
    public final Contact contact;
    public final ContactViewHolder holder;

    public ContactClickListener(ContactListAdapter contactListAdapter, Contact contact, ContactViewHolder contactViewHolder) {
        this.owner = contactListAdapter;
        this.contact = contact;
        this.holder = contactViewHolder;
    }

    @Override
    public final void onClick(View view) {
        ContactListAdapter contactListAdapter = this.owner;
        Contact contact = this.contact;
        ContactViewHolder contactViewHolder = this.holder;
        contactListAdapter.selectedContact = contact;
        // The adapter's host carries the ShareFileByAppFragment in owner and the RecyclerView in
        // target; both casts depend on it being built that way.
        ProgressRequestBody selectionTarget = contactListAdapter.host;
        contactViewHolder.getAdapterPosition();
        ShareFileByAppFragment shareFileByAppFragment = (ShareFileByAppFragment) selectionTarget.owner;
        RecyclerView recyclerView = (RecyclerView) selectionTarget.target;
        SharedbyAppViewModel sharedbyAppViewModel = shareFileByAppFragment.viewModel;
        sharedbyAppViewModel.selectedContact = contact;
        // Setting TRUE notifies statusLiveData observers; LiveData.setValue must run on the main
        // thread, which a click callback does.
        sharedbyAppViewModel.statusLiveData.setValue(Boolean.TRUE);
        recyclerView.setAdapter(shareFileByAppFragment.adapter);
    }
}
