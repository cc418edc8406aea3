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

import unnamed.c3;
import unnamed.CallbackDispatcher;
import unnamed.ContactFragmentCallback;
import unnamed.ContactListObserver;
import unnamed.ContactDialogHandler;
import unnamed.gb;
import unnamed.ContactResultCallback;
import unnamed.BottomSheetLayoutBinding;
import unnamed.ContactFragmentHelper;
import unnamed.ContactListBinding;
import unnamed.jw0;
import unnamed.kw0;
import unnamed.ContactItemBinding;
import unnamed.na0;
import unnamed.ContactActionRunnable;
import unnamed.ViewModelTask;
import unnamed.ot;
import unnamed.ContactRefreshTask;
import unnamed.ut;
import unnamed.ContactAdapter;
import unnamed.CipherEngine;
import unnamed.wj;

/**
 * Fragment that builds the contact list screen with its search field and two bottom sheet dialogs.
 * Each instance keeps one component manager and one context wrapper, and dependencies are injected
 * at most once.
 */
@AndroidEntryPoint
public class ContactFragment extends ut implements GeneratedComponentManagerHolder {
    public ContextWrapper contextWrapper;
    public volatile FragmentComponentManager componentManagerInstance;
    public ContactViewModel viewModel;
    public ContactFragmentHelper actionHelper;
    public ot importLauncher;
    public ot exportLauncher;
    public ContactListBinding binding;
    public ContactAdapter adapter;
    public boolean contextFixDisabled = false;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    // lazily creates the component manager, guarded by a lock
    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking, so two threads racing here cannot create two managers. The
        // volatile field makes the instance fully visible to later readers without taking the
        // lock.
        if (componentManagerInstance == null) {
            synchronized (componentManagerLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = new FragmentComponentManager(this);
                }
            }
        }
        return componentManagerInstance;
    }

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            // Built only once. The disable flag is read from the same base context at the same
            // moment, so the two fields always agree.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.e(), this);
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.e());
        }
    }

    @Override
    public final Context e() {
        // When the base context is null and the fix is not disabled, this returns null even if a
        // wrapper was built earlier. With the fix disabled, any existing wrapper is returned.
        if (super.e() == null && !contextFixDisabled) {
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
    public final jw0 getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void s(Activity activity) {
        E = true;
        ContextWrapper wrapper = contextWrapper;
        // A wrapper left from an earlier call must belong to the same activity. Otherwise the
        // check fails with this message, because the instance cannot be moved to another activity.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        // inject dependencies only once
        if (!injected) {
            // Both attach paths can run. The flag is set before injecting, so whichever runs
            // second skips injection.
            injected = true;
            ((ContactFragment_GeneratedInjector) generatedComponent())
                    .injectContactFragment((ContactFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final void t(Context context) {
        super.t(context);
        initContextWrapper();
        // inject dependencies only once
        if (!injected) {
            injected = true;
            ((ContactFragment_GeneratedInjector) generatedComponent())
                    .injectContactFragment((ContactFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final View v(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        viewModel = (ContactViewModel) new kw0(this).a(ContactViewModel.class);
        binding = (ContactListBinding) wj.b(R.layout.fragment_contact, inflater, container);
        binding.viewModel = viewModel;
        // The dirty flag is changed under the binding's own monitor, so it does not interleave
        // with other updates that lock the same object.
        synchronized (binding) {
            binding.dirtyFlags |= 4L;
        }
        binding.notifyPropertyChanged(11);
        binding.k();
        binding.m(this);

        e();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(1));

        // Inflated without a parent because the view becomes a dialog's content, not part of this
        // fragment's hierarchy.
        View bottomView = f().inflate(R.layout.bottom_sheet_layout, null);
        BottomSheetLayoutBinding bottomSheetBinding = (BottomSheetLayoutBinding) wj.a(bottomView);
        bottomSheetBinding.viewModel = viewModel;
        synchronized (bottomSheetBinding) {
            bottomSheetBinding.dirtyFlags |= 2L;
        }
        bottomSheetBinding.notifyPropertyChanged(11);
        bottomSheetBinding.k();
        bottomSheetBinding.m(this);
        View optionsBottomView = f().inflate(R.layout.contact_options_bottom_sheet, null);
        ContactItemBinding optionsBottomSheetBinding = (ContactItemBinding) wj.a(optionsBottomView);
        optionsBottomSheetBinding.viewModel = viewModel;
        synchronized (optionsBottomSheetBinding) {
            optionsBottomSheetBinding.dirtyFlags = 4L | optionsBottomSheetBinding.dirtyFlags;
        }
        optionsBottomSheetBinding.notifyPropertyChanged(11);
        optionsBottomSheetBinding.k();
        optionsBottomSheetBinding.m(this);

        // A view can have only one parent, so each sheet view gets its own dialog.
        gb bottomSheetDialog = new gb(e());
        bottomSheetDialog.setContentView(bottomView);

        gb optionsBottomSheetDialog = new gb(e());
        optionsBottomSheetDialog.setContentView(optionsBottomView);


        //create new action helper
        actionHelper = new ContactFragmentHelper();
        actionHelper.fragment = this;
        actionHelper.viewModel = viewModel;
        actionHelper.bottomSheetDialog = bottomSheetDialog;
        actionHelper.optionsBottomSheetDialog = optionsBottomSheetDialog;

        //setting up recycler view and its adapter
        ArrayList cipherList = new ArrayList<>();
        CipherEngine itemSelectListener = new CipherEngine(16, actionHelper);
        adapter = new ContactAdapter();
        adapter.cipherList = cipherList;
        adapter.cipherConsumer = itemSelectListener;
        binding.recyclerView.setAdapter(adapter);

        //setup search view
        SearchView searchView = binding.searchView;
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(new CipherEngine(15, this));

        // load all contacts once, then apply the current search query
        if (viewModel.contactList == null) {
            viewModel.contactList = new na0();
            List allContacts = viewModel.repository.getAllContact();
            // Copied so the list the view model holds is separate from the list the repository
            // returned.
            ArrayList contacts = new ArrayList<>(allContacts);
            viewModel.contactList.j(contacts);
            viewModel.applyFilter();
            ViewModelTask viewModelTask = new ViewModelTask(viewModel, 0);
            ContactRefreshTask refreshTask = new ContactRefreshTask(0, viewModel);
            ContactActionRunnable actionRunnable = new ContactActionRunnable(viewModel, 4);
            viewModel.refresher.subscribe(actionRunnable, viewModelTask, refreshTask);
        }
        // Runs on every view creation, including when loading was skipped, so the filter always
        // matches the text currently in the search field.
        viewModel.searchQuery = searchView.getQuery().toString();
        viewModel.applyFilter();


        viewModel.refreshEvent.e(k(), new ContactFragmentCallback(this, 0));
        binding.refreshLayout.setOnRefreshListener(new CallbackDispatcher(4, this));


        viewModel.workProgress.e(k(), new ContactFragmentCallback(this, 1));

        viewModel.contactListEvent.e(k(), new ContactListObserver(2, this));


        // Both launchers use the same contract. Only the callback differs between them.
        importLauncher = (ot) actionHelper.fragment.registerForActivityResult(new c3(4), new ContactResultCallback(actionHelper, 1));

        exportLauncher = (ot) actionHelper.fragment.registerForActivityResult(new c3(4), new ContactResultCallback(actionHelper, 0));


        viewModel.dialogEvent.e(k(), new ContactDialogHandler(actionHelper, 4));
        viewModel.confirmEvent.e(k(), new ContactDialogHandler(actionHelper, 5));
        viewModel.messageEvent.e(k(), new ContactDialogHandler(actionHelper, 6));

        viewModel.loadingState.e(k(), new ContactDialogHandler(actionHelper, 7));
        viewModel.bottomSheetState.e(k(), new ContactDialogHandler(actionHelper, 8));
        viewModel.optionsSheetState.e(k(), new ContactDialogHandler(actionHelper, 0));

        viewModel.progressState.e(k(), new ContactDialogHandler(actionHelper, 1));
        viewModel.qrCodeAvailable.e(k(), new ContactDialogHandler(actionHelper, 2));
        viewModel.ableToShare.e(k(), new ContactDialogHandler(actionHelper, 3));


        // import a contact file whose uri was passed in the arguments
        String contactFileUri = null;
        BaseBundle arguments = this.g;
        if (arguments != null) {
            // The argument is read on every view creation, so the import repeats each time the
            // view is rebuilt while the argument is still present.
            contactFileUri = arguments.getString("LS-CONTACT-FILE-URI", null);
        }
        if (contactFileUri != null) {
            // A failed parse or import is only logged. The view is still returned.
            try {
                actionHelper.viewModel.importContact(Uri.parse(contactFileUri));
            } catch (Exception e) {
                Log.d("ih", "Error on importContact in getIntentDocument");
            }
        }

        return binding.d;
    }


    @Override
    public final void w() {
        E = true;
        // Both flags reset to false here, so they must be set again before sharing or showing a QR
        // code.
        viewModel.qrCodeAvailable.j(Boolean.FALSE);
        viewModel.ableToShare.j(Boolean.FALSE);
    }

    @Override
    public final LayoutInflater y(Bundle bundle) {
        LayoutInflater inflater = super.y(bundle);
        // Views inflated with this inflater get a context wrapped by this fragment's component
        // manager.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
