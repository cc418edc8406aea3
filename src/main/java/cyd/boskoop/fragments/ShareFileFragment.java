/*
 * Builds the sharing screen for one file: it reads an account id, a DriveFileEntity and a
 * collection of already shared emails from the arguments, seeds an activity-scoped SharedViewModel
 * with a client session and those emails, and lists the view model's flattened contacts in a
 * RecyclerView with a search box and an add-guest button. Hilt fills _driveClientProvider on first
 * attach through ShareFileFragment_GeneratedInjector, and onCreateView depends on it, so attach
 * must precede view creation. Filtered and search results reach entityListener through two
 * view-lifecycle observers. navigateToRecipient turns a chosen contact and mail into a
 * DriveMailPermission and moves to the recipient destination.
 */
package cyd.boskoop.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import cyd.boskoop.models.ContactPermission;
import cyd.boskoop.models.DriveMail;
import cyd.boskoop.models.DriveMailPermission;
import cyd.boskoop.models.client.DriveClientProvider;
import cyd.boskoop.viewmodels.SharedViewModel;

import dagger.hilt.android.AndroidEntryPoint;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import digit.apimanagement.DriveFileEntity;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import androidx.fragment.app.Fragment;
import androidx.databinding.DataBindingUtil;
import unnamed.CallbackDispatcher2;
import unnamed.ClickAction;
import unnamed.ClientRegistry;
import unnamed.EventDispatcher2;
import androidx.lifecycle.ViewModelProvider;
import unnamed.RecipientAdapterHolder;
import unnamed.ShareFileObserver;
import unnamed.ShareInviteBinding;
import unnamed.ShareRecipientListener;
import unnamed.ThrowHelper2;

@AndroidEntryPoint
public class ShareFileFragment extends Fragment implements GeneratedComponentManagerHolder {
    public ContextWrapper contextWrapper;
    /**
     * Injected by Hilt; onCreateView casts it to DriveClientProvider to get the session for
     * driveAccountId, so it must be set before the view is created.
     */
    ClientRegistry _driveClientProvider;
    public volatile FragmentComponentManager componentManager;

    public SharedViewModel viewModel;
    /**
     * Receives both filtered and search results from the observers registered at the end of
     * onCreateView.
     */
    public CallbackDispatcher2 entityListener;
    public RecipientAdapterHolder adapter;
    public RecyclerView recycler;
    public MaterialButton addGuestButton;
    /** addGuestButton under the name the search listener reads (ShareRecipientListener). */
    public MaterialButton actionButton;
    public EventDispatcher2 eventBus;

    /**
     * Read from the arguments in onCreateView and passed on unchanged by navigateToRecipient.
     */
    public String driveAccountId;
    public boolean contextFixDisabled = false;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;
    public String query = "";

        public ShareFileFragment() {
            super(com.lockystar.ariane.R.layout.fragment_share_file);
        }

        @Override
        public final FragmentComponentManager componentManager() {
            if (componentManager == null) {
                synchronized (componentManagerLock) {
                    if (componentManager == null) {
                        componentManager = new FragmentComponentManager(this);
                    }
                }
            }
            return componentManager;
        }

        public final void initContextWrapper() {
            if (contextWrapper == null) {
                contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
                contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
            }
        }

        @Override
        public final Context getContext() {
            if (super.getContext() == null && !contextFixDisabled) {
                return null;
            }
            initContextWrapper();
            return contextWrapper;
        }

        @Override
        public final Object generatedComponent() {
            return componentManager().generatedComponent();
        }

        @Override
        public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
            return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
        }

        @Override
        public final void onAttach(Activity activity) {
            super.onAttach(activity);
            ContextWrapper wrapper = contextWrapper;
            Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                    "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
            initContextWrapper();
            // Members are injected only on the first attach
            if (!injected) {
                injected = true;
                ((ShareFileFragment_GeneratedInjector) generatedComponent())
                        .injectShareFileFragment((ShareFileFragment) UnsafeCasts.unsafeCast(this));
            }
        }

        @Override
        public final void onAttach(Context context) {
            super.onAttach(context);
            initContextWrapper();
            if (!injected) {
                injected = true;
                ((ShareFileFragment_GeneratedInjector) generatedComponent())
                        .injectShareFileFragment((ShareFileFragment) UnsafeCasts.unsafeCast(this));
            }
        }

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ShareInviteBinding binding;
            // Activity-scoped, so the values set below persist beyond this view.
            viewModel = new ViewModelProvider(requireActivity()).get(SharedViewModel.class);
            binding = (ShareInviteBinding) DataBindingUtil.inflate(inflater, com.lockystar.ariane.R.layout.fragment_share_file, container, false);
            // Bind the view model and request a rebind
            binding.viewModel = viewModel;
            synchronized (binding) {
                binding.mDirtyFlags |= 2L;
            }
            binding.notifyPropertyChanged(11);
            binding.requestRebind();
            binding.setLifecycleOwner(getViewLifecycleOwner());
            // A missing key gives null here; getArguments() itself being null throws before the
            // try block is reached.
            driveAccountId = (String) getArguments().getSerializable("DriveAccountId");
            DriveFileEntity driveFileEntity = (DriveFileEntity) getArguments().getSerializable("DriveFileEntity");
            Collection sharedEmails = (Collection) getArguments().getSerializable("SharedEmails");
            // The ternary keeps this log line from throwing on a null entity; that case fails
            // inside the try block at getName instead.
            Log.d("DEBUG_TITLE", "entity: " + driveFileEntity + " / name: "
                    + (driveFileEntity != null ? driveFileEntity.getName() : "null entity"));
            try {
                SharedViewModel sharedViewModel = viewModel;
                // The session and cached emails are assigned before getContactsForCurrentUser runs
                // on the next line.
                sharedViewModel.session = ((DriveClientProvider) this._driveClientProvider).getClient(driveAccountId);
                sharedViewModel.cachedContacts = sharedEmails;
                sharedViewModel.groupsLiveData.setValue(sharedViewModel.getContactsForCurrentUser());
                String name = driveFileEntity.getName();
                // Names longer than 21 characters are cut to 21 plus "...": a 30-character name
                // becomes 24 characters, while a name of exactly 21 is kept whole.
                if (name.length() > 21) {
                    name = name.substring(0, 21).concat("...");
                }
                // A char plus a String is string concatenation, so this stores the name with one
                // leading space.
                sharedViewModel.contactsLiveData.setValue(' ' + name);
            } catch (Exception e) {
                // Any exception above, such as a null entity, a failing cast or a failed client
                // lookup, is logged first; if ThrowHelper2.throwRuntimeCause returns, the method
                // yields null instead of a view.
                Log.w("Error loading Fragment", e);
                ThrowHelper2.throwRuntimeCause(e);
                return null;
            }
            Object instance = CallbackDispatcher2.INSTANCE;
            // entityListener holds the fragment and view model; the observers at the end of this
            // method feed it.
            CallbackDispatcher2 callbackDispatcher = new CallbackDispatcher2(27, false);
            callbackDispatcher.fragment = this;
            callbackDispatcher.viewModel = viewModel;
            entityListener = callbackDispatcher;
            recycler = binding.contactList;
            recycler.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
            // A one-time snapshot: LiveData.getValue() gives null if nothing has been set yet, and
            // the adapter keeps whatever came back.
            List contacts = (List) viewModel.getFlattenedContacts().getValue();
            Context context = getContext();
            ShareRecipientListener shareRecipientListener = new ShareRecipientListener(this);
            RecipientAdapterHolder recipientAdapterHolder = new RecipientAdapterHolder(0);
            recipientAdapterHolder.contacts = contacts;
            // getContext() returns the Hilt wrapper, which is a ContextWrapper, or null when
            // detached, so this cast holds.
            recipientAdapterHolder.context = (ContextWrapper) context;
            recipientAdapterHolder.listener = shareRecipientListener;
            adapter = recipientAdapterHolder;
            recycler.setAdapter(recipientAdapterHolder);
            addGuestButton = binding.addGuestButton;
            // Both fields refer to the same button.
            actionButton = addGuestButton;
            addGuestButton.setOnClickListener(new ClickAction(9, this));
            SearchView searchView = binding.searchView;
            searchView.setIconifiedByDefault(false);
            // A second ShareRecipientListener, separate from the adapter's, handles the query
            // text.
            searchView.setOnQueryTextListener(new ShareRecipientListener(this));
            // Both observers follow the view lifecycle and forward to entityListener.
            viewModel.filteredLiveData.observe(getViewLifecycleOwner(), new ShareFileObserver(entityListener, 0));
            viewModel.searchLiveData.observe(getViewLifecycleOwner(), new ShareFileObserver(entityListener, 1));
            return binding.getRoot();
        }

        @Override
        public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
            LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
            return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
        }

        /**
         * Expects pair.first to be a Serializable ContactPermission and pair.second a DriveMail;
         * other types fail with ClassCastException. The ContactPermission is changed in place, its
         * driveMail replaced by a new permission with selected and notified both FALSE, before it
         * is bundled.
         */
        public final void navigateToRecipient(Pair pair) {
            DriveMail currentMail = (DriveMail) pair.second;
            DriveMailPermission permission = new DriveMailPermission();
            permission.setEmail(currentMail.getMail());
            permission.setDisplayName(currentMail.getDisplayName());
            Boolean bool = Boolean.FALSE;
            permission.selected = bool;
            permission.notified = bool;
            ((ContactPermission) pair.first).driveMail = permission;
            Bundle bundle = new Bundle();
            bundle.putSerializable("ContactPermission", (Serializable) pair.first);
            bundle.putSerializable("DriveAccountId", driveAccountId);
            // The bundle carries the updated contact and the same account id this fragment
            // received.
            NavHostFragment.findNavController(this).navigate(com.lockystar.ariane.R.id.action_shareFileFragment_to_recipientFragment, bundle, null);
        }
}
