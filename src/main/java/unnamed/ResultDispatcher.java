/*
 * Observer whose reaction is chosen by an integer kind fixed at construction; owner and payload
 * are cast differently for each kind. Kind 0 creates or refreshes a recipient adapter when a
 * contact list arrives. On a true result, kind 1 navigates to file sharing with the account id,
 * the drive file and the shared emails. Kind 2, also on true, navigates to the password step of
 * account recovery. Any other kind forwards a value to a wrapped observer only while a pending
 * flag is set.
 */
package unnamed;

import android.os.Bundle;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lockystar.ariane.R;

import cyd.boskoop.fragments.RecipientFragment;
import cyd.boskoop.fragments.recoverAccount.RecoverAccountSuccessFragment;
import cyd.boskoop.viewmodels.RecipientViewModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;

public final class ResultDispatcher implements Observer {

    public ResultDispatcher(
            Object in,
            int status,
            Object args
    ) {
        this.kind = status;
        this.owner = in;
        this.payload = args;
    }

    public final int kind;
    public final Object owner;
    /**
     * Meaning depends on kind: a RecyclerView, an account id string, a NavController or the
     * wrapped Observer.
     */
    public final Object payload;

    @SuppressWarnings("unchecked")
    @Override
    public void onChanged(Object result) {
        switch (this.kind) {
            case 0 -> {
                final RecipientFragment frag = (RecipientFragment) this.owner;
                final RecyclerView view = (RecyclerView) this.payload;
                final List contacts = (List) result;
                // The first emission builds the adapter, copies the view model's busy flag as it
                // is at that moment, and attaches it to the list view; later emissions reuse that
                // adapter.
                if (frag.adapter == null) {
                    final boolean busy = frag.viewModel.busy;
                    final RecipientAdapter rAdapter = new RecipientAdapter();
                    rAdapter.viewModel = frag.viewModel;
                    rAdapter.contacts = contacts;
                    rAdapter.busy = busy;
                    frag.adapter = rAdapter;
                    view.setAdapter(rAdapter);
                } else {
                    final MutableLiveData contactsLiveData = new MutableLiveData();
                    if (contacts != null) {
                        contactsLiveData.setValue((List) contacts.stream()
                                .flatMap(new LambdaFunction(15))
                                .collect(Collectors.toList()));
                    } else {
                        contactsLiveData.setValue(new ArrayList<>());
                    }
                    // The refresh reads the view model's contactListLiveData, not the result
                    // passed to this call.
                    frag.adapter.contacts = (List) frag.viewModel.contactListLiveData.getValue();
                    frag.adapter.refresh();
                }
            }
            case 1 -> {
                final RecipientFragment frag = (RecipientFragment) this.owner;
                final String accountId = (String) this.payload;
                final Boolean value = (Boolean) result;
                final int defaultValue = RecipientFragment.DEFAULT_VALUE;
                // Only a true result navigates; false leaves the screen and the progress flag
                // unchanged.
                if (value) {
                    final NavHostFragment hostFragment = (NavHostFragment) frag.getActivity().getSupportFragmentManager()
                            .findFragmentById(R.id.nav_host_fragment);
                    final NavController controller = hostFragment.getNavController();
                    final Bundle bundle = new Bundle();
                    bundle.putSerializable("DriveAccountId", accountId);
                    bundle.putSerializable("DriveFileEntity", frag.viewModel.driveFile);
                    final RecipientViewModel viewModel = frag.viewModel;
                    Set<String> emails;
                    // Without contact LiveData the set starts empty, so it ends up holding only
                    // the user's own address.
                    if (viewModel.contactListLiveData == null) {
                        emails = new HashSet<>();
                    } else {
                        // Each contact is expanded by a stream step and mapped to strings;
                        // collecting into a Set drops duplicates, so two contacts sharing one
                        // address give one entry.
                        emails = (Set<String>) ((List) viewModel.contactListLiveData.getValue())
                                .stream()
                                .flatMap(new LambdaFunction(9))
                                .map(new LambdaFunction(14))
                                .collect(Collectors.toSet());
                    }
                    final String ourEmail = ((TokenAuthenticator) viewModel.session).token.getEmail();
                    // The signed-in user's email is always added, so the set has at least one
                    // entry.
                    emails.add(ourEmail);
                    bundle.putSerializable("SharedEmails", (Serializable) emails);
                    controller.navigate(R.id.action_RecipientFragment_to_ShareFileFragment, bundle, null);
                    // Progress is cleared only after navigation has been requested.
                    frag.viewModel.progressLiveData.setValue(false);
                }
            }
            case 2 -> {
                final RecoverAccountSuccessFragment frag = (RecoverAccountSuccessFragment) this.owner;
                final NavController controller = (NavController) this.payload;
                if ((Boolean) result) {
                    controller.navigate(
                            R.id.action_recoverAccountSuccessFragment_to_recoverAccountPasswordFragment,
                            null,
                            null
                    );
                    // Resetting the event keeps the stored true from triggering a second
                    // navigation when LiveData delivers it again.
                    frag.viewModel.eventChannel.setValue(false);
                }
            }
            default -> {
                // Forward the value only while the pending flag is set, clearing it atomically
                final BooleanLiveData in = (BooleanLiveData) this.owner;
                final Observer callback = (Observer) this.payload;
                // If several wrappers share one BooleanLiveData, only the first to run after the
                // flag is set receives that value.
                boolean oldValue = in.valueSet.compareAndSet(true, false);
                if (oldValue) callback.onChanged(result);
            }
        }
    }
}
