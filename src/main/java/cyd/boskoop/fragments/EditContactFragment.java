/*
 * Shows a form for editing a contact passed in the fragment arguments under the key "Contact",
 * with Hilt dependency injection. On attach, the fragment wraps its context in a Hilt component
 * context and injects itself once. onCreateView then gets a fragment-scoped EditContactViewModel,
 * binds it to the layout, loads the contact into contactLive and fills a RecyclerView with the
 * contact's DriveMail entries. Observers on the view model's LiveData and text watchers on the
 * name and email inputs call back into this fragment. The component manager, context wrapper and
 * injected flag are state that every lifecycle override below reads.
 */
package cyd.boskoop.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cyd.boskoop.models.Contact;
import cyd.boskoop.models.DriveMail;
import cyd.boskoop.viewmodels.EditContactViewModel;

import dagger.hilt.android.AndroidEntryPoint;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import java.util.ArrayList;

import androidx.fragment.app.Fragment;
import unnamed.ContactCallback;
import unnamed.ContactFragmentCallback2;
import unnamed.DriveMailAdapter;
import unnamed.FieldValidationWatcher;
import unnamed.EditContactFields;
import androidx.lifecycle.ViewModelProvider;
import androidx.databinding.DataBindingUtil;

/**
 * Le fragment permettant l'édition d'un contact
 */
@AndroidEntryPoint
public class EditContactFragment extends Fragment implements GeneratedComponentManagerHolder {
    //region ATTRIBUTS

    public ContextWrapper componentContext;
    /**
     * Created lazily by componentManager(). It is volatile so that a thread that sees it non-null
     * also sees a fully built manager.
     */
    public volatile FragmentComponentManager fragmentComponentManager;
    public EditContactViewModel viewModel;
    public EditContactFields binding;
    public DriveMailAdapter adapter;
    /**
     * Set in initializeComponentContext from the base context. getContext() reads it to decide
     * whether to return null once the base context is gone.
     */
    public boolean getContextFixDisabled = false;
    public final Object componentManagerLock = new Object();
    /**
     * Both onAttach overloads inject the fragment, so this flag keeps injection to once per
     * instance even when both run during one attach.
     */
    public boolean injected = false;

    //endregion

    //region CONSTRUCTION DU FRAGMENT

    public EditContactFragment() {
        // Handing the layout to super is overridden in practice: onCreateView below inflates the
        // same layout through data binding and returns that view.
        super(com.lockystar.ariane.R.layout.fragment_edit_contact);
    }

    /**
     * Uses double-checked locking. The unlocked null test keeps later calls cheap, and the second
     * test inside the lock stops two threads from each creating a manager.
     */
    @Override
    public final FragmentComponentManager componentManager() {
        if (fragmentComponentManager == null) {
            Object lock;
            lock = this.componentManagerLock;
            synchronized (lock) {
                if (fragmentComponentManager == null) {
                    fragmentComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return fragmentComponentManager;
    }

    /**
     * The body runs only while componentContext is null, so the wrapper is built once, from the
     * context that super.onAttach has just set.
     */
    public final void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            getContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * If the base context is null and the fix flag is false, this returns null, as a detached
     * fragment would. Otherwise it returns the Hilt wrapper and builds it first if needed.
     */
    @Override
    public final Context getContext() {
        if (super.getContext() == null && !getContextFixDisabled) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Wraps the default factory with Hilt's factory, so that ViewModelProvider(this) can create
     * view models whose dependencies Hilt injects.
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * super.onAttach runs first so that super.getContext() is set before the wrapper is built. The
     * check throws when an instance whose wrapper belongs to one activity is attached to a
     * different activity.
     */
    @Override
    public final void onAttach(Activity activity) {
        // marque l'appel du cycle de vie comme effectue
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((EditContactFragment_GeneratedInjector) generatedComponent())
                    .injectEditContactFragment((EditContactFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * Follows the same injection path as the Activity overload, but without the activity check.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((EditContactFragment_GeneratedInjector) generatedComponent())
                    .injectEditContactFragment((EditContactFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoped to this fragment, so the same view model instance survives view recreation but
        // not the fragment itself.
        viewModel = (EditContactViewModel) new ViewModelProvider(this).get(EditContactViewModel.class);
        EditContactFields editContactBinding = (EditContactFields) DataBindingUtil.inflate(
                inflater, com.lockystar.ariane.R.layout.fragment_edit_contact, container, false);
        binding = editContactBinding;
        editContactBinding.viewModel = viewModel;
        // signaler le changement de la variable viewModel puis relancer la liaison
        synchronized (editContactBinding) {
            editContactBinding.dirtyFlags |= 8L;
        }
        editContactBinding.notifyPropertyChanged(11);
        editContactBinding.requestRebind();
        // With the fragment as owner, LiveData used in layout expressions updates the views while
        // the fragment is at least started.
        binding.setLifecycleOwner(this);

        //Recuperer le contact
        Contact contact = (Contact) getArguments().getSerializable("Contact");
        // A null argument leaves contactLive holding whatever value the view model already had.
        if (contact != null) viewModel.contactLive.setValue(contact);

        //DATA BINDING AU ADAPTATEUR

        //creer l'adapter et donner le lien vers les liens Drive du contact
        RecyclerView driveMailList = binding.driveMailList;
        Context context = getContext();
        ArrayList<DriveMail> driveMails = contact.getDriveMails();
        EditContactViewModel contactViewModel = this.viewModel;
        DriveMailAdapter driveMailAdapter = new DriveMailAdapter();
        // The adapter gets its own fresh DriveMail(0), kept apart from the contact's list.
        driveMailAdapter.newDriveMail = new DriveMail(0);
        // The adapter holds the list object that getDriveMails returned; no copy is made here.
        driveMailAdapter.driveMails = driveMails;
        driveMailAdapter.viewModel = contactViewModel;
        // This cast holds because getContext() returns the Hilt ContextWrapper while the fragment
        // is attached.
        driveMailAdapter.context = (ContextWrapper) context;
        adapter = driveMailAdapter;

        //Remplir le recyclerview des liens Drive avec l'adapter
        driveMailList.setAdapter(driveMailAdapter);
        driveMailList.setLayoutManager(new LinearLayoutManager(getContext()));

        //OBSERVATEURS (mise à jour de la vue si LiveVar change)
        {
            // These observers are tied to the view lifecycle, so they are dropped when the view is
            // destroyed and are registered again on the next onCreateView.
            viewModel.emailLive.observe(getViewLifecycleOwner(), new ContactFragmentCallback2(this, 0));
            viewModel.driveLive.observe(getViewLifecycleOwner(), new ContactCallback(this, 0));
            // The watchers are attached to the bound input views, so they live only as long as
            // those views.
            binding.nameInput.addTextChangedListener(new FieldValidationWatcher(this, 0));
            binding.emailInput.addTextChangedListener(new FieldValidationWatcher(this, 1));
            viewModel.phoneLive.observe(getViewLifecycleOwner(), new ContactCallback(this, 1));
            viewModel.messageLive.observe(getViewLifecycleOwner(), new ContactFragmentCallback2(this, 1));
            viewModel.nameLive.observe(getViewLifecycleOwner(), new ContactFragmentCallback2(this, 2));
        }

        // Returns the data-bound root, so this view, not one inflated by the base class, becomes
        // the fragment's view.
        return binding.getRoot();
    }

    /**
     * Clones the inflater with a Hilt wrapper context so that views inflated for this fragment can
     * reach its component.
     */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    //endregion
}
