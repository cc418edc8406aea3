/*
 * Handles search text on the share screen. It stores the query, recomputes recipient suggestions
 * in the shared view model, and copies the flattened contacts into the adapter. It then decides
 * whether the query is an email that can be offered as a new guest.
 */
package unnamed;

import android.view.View;

import com.lockystar.ariane.R;

import cyd.boskoop.fragments.ShareFileFragment;
import cyd.boskoop.managers.RegexManager;
import cyd.boskoop.viewmodels.RecipientViewModel;
import cyd.boskoop.viewmodels.SharedViewModel;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;

public final class ShareRecipientListener implements QueryListener {
    public final ShareFileFragment fragment;

    public ShareRecipientListener(ShareFileFragment shareFile) {
        this.fragment = shareFile;
    }

    @Override
    public void onQueryChanged(String query) {
        fragment.query = query;
        SharedViewModel sharedViewModel = fragment.viewModel;
        MutableLiveData mutableLiveData = sharedViewModel.groupsLiveData;
        // On the Desktop platform, the view model's own search runs for every query, including
        // empty ones.
        String currentUser = ((TokenAuthenticator) sharedViewModel.session).tokenListener.getPlatform();
        if ("Desktop".equals(currentUser)) {
            mutableLiveData.setValue(sharedViewModel.searchContacts(query));
        } else if (!query.isEmpty()) {
            // Other platforms filter the valid stored contacts against the normalized query, drop
            // those that DriveFilter rejects for the current platform, and convert the rest to
            // permissions.
            Collection contacts = sharedViewModel.filterValidContacts(sharedViewModel.contactManager.getAllContact());
            String canonicalQuery = SharedViewModel.normalizeText(query);
            Collection matchingContacts = (List) contacts.stream().filter(new ContactFilterPredicate(sharedViewModel, canonicalQuery, canonicalQuery)).collect(Collectors.toList());
            currentUser = ((TokenAuthenticator) sharedViewModel.session).tokenListener.getPlatform();
            List result = (List) matchingContacts.stream()
                    .filter(new DriveFilter(sharedViewModel, currentUser, 11))
                    .map(contact -> SharedViewModel.toPermission((cyd.boskoop.models.Contact) contact))
                    .collect(Collectors.toList());
            mutableLiveData.setValue(result);
        } else {
            // An empty query restores the full contact list for the current user.
            mutableLiveData.setValue(sharedViewModel.getContactsForCurrentUser());
        }
        RecipientAdapterHolder adapter = fragment.adapter;
        // The adapter's list is cleared and refilled in place from getFlattenedContacts, then
        // refreshed.
        List grouped = (List) fragment.viewModel.getFlattenedContacts().getValue();
        List items = (List) adapter.contacts;
        items.clear();
        items.addAll(grouped);
        adapter.refresh();
        // The add button shows only when the whole query matches the email pattern; any other text
        // hides it.
        boolean isValidEmail = RegexManager.EMAIL_PATTERN.matcher(query).matches();
        if (isValidEmail) {
            RecipientViewModel recipientViewModel = (RecipientViewModel) new ViewModelProvider(this.fragment.requireActivity()).get(RecipientViewModel.class);
            Collection contactList = (List) recipientViewModel.contactListLiveData.getValue();
            // A null contact list counts as the guest not yet added. A match disables the button
            // and shows the already-added text.
            if ((contactList != null) && contactList.stream().anyMatch(new DriveFilter(query, 8))) {
                this.fragment.actionButton.setText(fragment.getResources().getString(R.string.guest_already_added, query));
                fragment.actionButton.setEnabled(false);
                fragment.actionButton.setVisibility(View.VISIBLE);
            } else {
                fragment.actionButton.setText(fragment.getResources().getString(R.string.add_guest_button, query));
                fragment.actionButton.setEnabled(true);
                fragment.actionButton.setVisibility(View.VISIBLE);
            }
        } else {
            fragment.actionButton.setVisibility(View.GONE);
        }
    }
}
