/*
 * Shows a searchable, pull-to-refresh contact list backed by a ContactViewModel, with Hilt
 * injecting the fragment on its first attach. The context wrapper and the component manager are
 * each created once, and getContext and injection both go through them. onCreateView binds the
 * main list layout and two bottom-sheet layouts to the same view model, then gives the dialogs,
 * the view model and the fragment to a ContactFragmentHelper. That helper is what the item
 * listener, the activity-result callbacks and most LiveData observers talk to. Contacts are read
 * from the repository only while the view model has no contactList, so a recreated view reuses the
 * loaded data.
 */
package cyd.boskoop.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lockystar.ariane.R;

import cyd.boskoop.viewmodels.ContactViewModel;

import dagger.hilt.android.AndroidEntryPoint;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import java.util.ArrayList;
import java.util.List;

import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.CallbackDispatcher;
import unnamed.ContactFragmentCallback;
import unnamed.ContactListObserver;
import unnamed.ContactDialogHandler;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import unnamed.ContactResultCallback;
import unnamed.BottomSheetLayoutBinding;
import unnamed.ContactFragmentHelper;
import unnamed.ContactListBinding;
import androidx.lifecycle.ViewModelProvider;
import unnamed.ContactItemBinding;
import androidx.lifecycle.MutableLiveData;
import unnamed.ContactActionRunnable;
import unnamed.ViewModelTask;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.ContactRefreshTask;
import androidx.fragment.app.Fragment;
import unnamed.ContactAdapter;
import unnamed.CipherEngine;
import androidx.databinding.DataBindingUtil;

@AndroidEntryPoint
public class ContactFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Created once by initContextWrapper and then handed out by getContext in place of the host
     * context.
     */
    public ContextWrapper contextWrapper;
    /**
     * Volatile so the double-checked creation in componentManager publishes a fully built instance
     * to other threads.
     */
    public volatile FragmentComponentManager componentManagerInstance;
    public ContactViewModel viewModel;
    public ContactFragmentHelper actionHelper;
    public ActivityResultLauncher importLauncher;
    public ActivityResultLauncher exportLauncher;
    public ContactListBinding binding;
    public ContactAdapter adapter;
    /**
     * Read only by getContext: when false and the fragment has no base context, getContext returns
     * null instead of the wrapper.
     */
    public boolean contextFixDisabled = false;
    public final Object componentManagerLock = new Object();
    /**
     * Set before the first injection so that a later call to either onAttach overload does not
     * inject the fields again.
     */
    public boolean injected = false;

    // lazily creates the component manager, guarded by a lock
    @Override
    public final FragmentComponentManager componentManager() {
        // The unlocked check lets later calls skip the lock, and the second check inside it stops
        // two racing threads from each building a manager.
        if (componentManagerInstance == null) {
            synchronized (componentManagerLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = new FragmentComponentManager(this);
                }
            }
        }
        return componentManagerInstance;
    }

    /**
     * Only the first call with no wrapper does any work, so the wrapper and the flag both come
     * from the context present at that moment.
     */
    public final void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // After detach the base context is null; the fragment then reports no context, unless the
        // fix is disabled, in which case the existing wrapper is still returned.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final Object generatedComponent() {
        // Delegating to the single manager means every injection and lookup on this fragment uses
        // the same component.
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory, so view models obtained with ViewModelProvider(this) in
        // onCreateView can receive Hilt-provided dependencies.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // On a repeat attach the wrapper's activity must be this same activity; otherwise
        // checkState throws IllegalStateException, because the wrapper and the injected fields
        // belong to the first host.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        // inject dependencies only once
        if (!injected) {
            injected = true;
            ((ContactFragment_GeneratedInjector) generatedComponent())
                    .injectContactFragment((ContactFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Same steps as the Activity overload; the injected flag keeps the two overloads from
        // injecting twice.
        initContextWrapper();
        // inject dependencies only once
        if (!injected) {
            injected = true;
            ((ContactFragment_GeneratedInjector) generatedComponent())
                    .injectContactFragment((ContactFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Scoped to the fragment rather than to its view, so the view model and its contactList
        // outlive view recreation; the null check further down relies on this.
        viewModel = (ContactViewModel) new ViewModelProvider(this).get(ContactViewModel.class);
        binding = (ContactListBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_contact, container, false);
        binding.viewModel = viewModel;
        // The dirty bits are changed under the binding's own lock, and then a rebind is requested,
        // so bound expressions re-read the newly assigned view model.
        synchronized (binding) {
            binding.mDirtyFlags |= 4L;
        }
        binding.notifyPropertyChanged(11);
        binding.requestRebind();
        // Bound LiveData stops updating the views when the view is destroyed, even while the
        // fragment itself lives on.
        binding.setLifecycleOwner(getViewLifecycleOwner());

        getContext();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Inflated with no parent because it becomes the content of a BottomSheetDialog rather
        // than part of the fragment's layout; the bind steps repeat those done for the list
        // binding.
        View bottomView = getLayoutInflater().inflate(R.layout.bottom_sheet_layout, null);
        BottomSheetLayoutBinding bottomSheetBinding = (BottomSheetLayoutBinding) DataBindingUtil.bind(bottomView);
        bottomSheetBinding.viewModel = viewModel;
        synchronized (bottomSheetBinding) {
            bottomSheetBinding.dirtyFlags |= 2L;
        }
        bottomSheetBinding.notifyPropertyChanged(11);
        bottomSheetBinding.requestRebind();
        bottomSheetBinding.setLifecycleOwner(this);
        View optionsBottomView = getLayoutInflater().inflate(R.layout.contact_options_bottom_sheet, null);
        ContactItemBinding optionsBottomSheetBinding = (ContactItemBinding) DataBindingUtil.bind(optionsBottomView);
        optionsBottomSheetBinding.viewModel = viewModel;
        synchronized (optionsBottomSheetBinding) {
            optionsBottomSheetBinding.dirtyFlags = 4L | optionsBottomSheetBinding.dirtyFlags;
        }
        optionsBottomSheetBinding.notifyPropertyChanged(11);
        optionsBottomSheetBinding.requestRebind();
        optionsBottomSheetBinding.setLifecycleOwner(getViewLifecycleOwner());

        // New dialogs are built on every view creation, and the helper is given these instances.
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext());
        bottomSheetDialog.setContentView(bottomView);

        BottomSheetDialog optionsBottomSheetDialog = new BottomSheetDialog(getContext());
        optionsBottomSheetDialog.setContentView(optionsBottomView);


        //create new action helper
        actionHelper = new ContactFragmentHelper();
        actionHelper.fragment = this;
        actionHelper.viewModel = viewModel;
        actionHelper.bottomSheetDialog = bottomSheetDialog;
        actionHelper.optionsBottomSheetDialog = optionsBottomSheetDialog;

        //setting up recycler view and its adapter
        ArrayList cipherList = new ArrayList<>();
        // The adapter starts with its own empty list, and its cipherConsumer is a CipherEngine
        // holding the helper.
        CipherEngine itemSelectListener = new CipherEngine(16, actionHelper);
        adapter = new ContactAdapter();
        adapter.items = cipherList;
        adapter.cipherConsumer = itemSelectListener;
        binding.recyclerView.setAdapter(adapter);

        //setup search view
        SearchView searchView = binding.searchView;
        // False keeps the query field expanded instead of collapsing it to an icon.
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(new CipherEngine(15, this));

        // load all contacts once, then apply the current search query
        if (viewModel.contactList == null) {
            viewModel.contactList = new MutableLiveData();
            List allContacts = viewModel.repository.getAllContact();
            ArrayList contacts = new ArrayList<>(allContacts);
            viewModel.contactList.setValue(contacts);
            viewModel.applyFilter();
            ViewModelTask viewModelTask = new ViewModelTask(viewModel, 0);
            ContactRefreshTask refreshTask = new ContactRefreshTask(0, viewModel);
            ContactActionRunnable actionRunnable = new ContactActionRunnable(viewModel, 4);
            viewModel.refresher.subscribe(actionRunnable, viewModelTask, refreshTask);
        }
        // Runs on every view creation so that the view model's filter matches the text the search
        // view holds at this point.
        viewModel.searchQuery = searchView.getQuery().toString();
        viewModel.applyFilter();


        // Every observer uses the view lifecycle, so it is removed when the view is destroyed and
        // the next onCreateView can add fresh ones without duplicates.
        viewModel.refreshEvent.observe(getViewLifecycleOwner(), new ContactFragmentCallback(this, 0));
        binding.refreshLayout.setOnRefreshListener(new CallbackDispatcher(4, this));


        viewModel.isLoading.observe(getViewLifecycleOwner(), new ContactFragmentCallback(this, 1));

        viewModel.editRequest.observe(getViewLifecycleOwner(), new ContactListObserver(2, this));


        // The two launchers share the StartActivityForResult contract and differ only in the
        // number passed to ContactResultCallback; registering here happens before the fragment is
        // started, as registration requires.
        importLauncher = (ActivityResultLauncher) actionHelper.fragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ContactResultCallback(actionHelper, 1));

        exportLauncher = (ActivityResultLauncher) actionHelper.fragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ContactResultCallback(actionHelper, 0));


        // Each of these nine handlers pairs the helper with a different number from 0 to 8, one
        // per view-model LiveData.
        viewModel.dialogEvent.observe(getViewLifecycleOwner(), new ContactDialogHandler(actionHelper, 4));
        viewModel.shareUri.observe(getViewLifecycleOwner(), new ContactDialogHandler(actionHelper, 5));
        viewModel.messageEvent.observe(getViewLifecycleOwner(), new ContactDialogHandler(actionHelper, 6));

        viewModel.contactSaved.observe(getViewLifecycleOwner(), new ContactDialogHandler(actionHelper, 7));
        viewModel.showDialog.observe(getViewLifecycleOwner(), new ContactDialogHandler(actionHelper, 8));
        viewModel.dismissDialog.observe(getViewLifecycleOwner(), new ContactDialogHandler(actionHelper, 0));

        viewModel.contactDeleted.observe(getViewLifecycleOwner(), new ContactDialogHandler(actionHelper, 1));
        viewModel.actionsVisible.observe(getViewLifecycleOwner(), new ContactDialogHandler(actionHelper, 2));
        viewModel.deleteRequested.observe(getViewLifecycleOwner(), new ContactDialogHandler(actionHelper, 3));


        // import a contact file whose uri was passed in the arguments
        String contactFileUri = null;
        BaseBundle arguments = this.getArguments();
        if (arguments != null) {
            // The null default means an absent key leaves nothing to import.
            contactFileUri = arguments.getString("LS-CONTACT-FILE-URI", null);
        }
        if (contactFileUri != null) {
            // An import failure is only logged, so view creation still returns the layout.
            try {
                actionHelper.viewModel.importContact(Uri.parse(contactFileUri));
            } catch (Exception e) {
                Log.d("ih", "Error on importContact in getIntentDocument");
            }
        }

        return binding.getRoot();
    }


    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Both flags go back to false, so observers added by the next onCreateView first receive
        // false.
        viewModel.actionsVisible.setValue(Boolean.FALSE);
        viewModel.deleteRequested.setValue(Boolean.FALSE);
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Layouts inflated through this inflater, such as the bottom-sheet views, get a
        // Hilt-wrapped context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
