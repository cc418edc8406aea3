/*
 * Runs the file-based recovery step. onCreateView binds the activity-scoped
 * RecoverAccountViewModel and wires two buttons: one opens a file picker through resultLauncher,
 * the other starts importAccountFile. Once a profile has been read, completeRecovery ends the busy
 * state and handleRecoveryResult either imports the account and raises exportLiveData, whose
 * observer starts importToDatabaseAsync, or passes the user on in a Bundle. Further observers
 * block touches while busy, toast import errors and leave for the contacts screen once
 * pendingLiveData drops to zero or below. The members at the end hook the fragment into Hilt.
 */
package cyd.boskoop.fragments.recoverAccount;

import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.lockystar.ariane.R;

import cyd.boskoop.managers.AccountManager;
import cyd.boskoop.models.EncryptUser;
import cyd.boskoop.viewmodels.RecoverAccountViewModel;

import dagger.hilt.android.AndroidEntryPoint;
import android.app.Activity;
import android.content.Context;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import javax.inject.Inject;

import unnamed.AlertHelper;
import unnamed.BaseFragment;
import androidx.lifecycle.ViewModel;
import androidx.databinding.DataBindingUtil;
import unnamed.CallbackDispatcher;
import unnamed.EventDispatcher2;
import unnamed.RecoverAccountBinding;
import unnamed.ImportResult;
import unnamed.RecoveryResult;
import unnamed.ResultDispatcher;

/**
 * Setup UI for recovering an account from a backup.
 */

@AndroidEntryPoint
public class RecoverAccountSuccessFragment extends BaseFragment implements GeneratedComponentManagerHolder {

    @Inject AccountManager accountManager;
    @Inject EventDispatcher2 _eventBus;
    /**
     * Created in a field initializer so it is registered before the fragment is created, as
     * registerForActivityResult requires; picked results go to the CallbackDispatcher.
     */
    public final ActivityResultLauncher resultLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), new CallbackDispatcher(14, this));
    public RecoverAccountBinding binding;
    public RecoverAccountViewModel viewModel;

    public static void handleRecoveryResult(RecoverAccountSuccessFragment fragment, RecoveryResult result) {
        EncryptUser user = (EncryptUser) result.user;
        // From completeRecovery, success is the read key's withoutPassword flag: true imports
        // here, false with a user navigates with that user attached, false with a null user only
        // clears recoveryHelper.
        if (result.success == true) {
            // The cast holds because getContext() here returns the ContextWrapper built by
            // initializeComponentContext.
            fragment.viewModel.importAccount((ContextWrapper) fragment.getContext(), user);
            fragment.viewModel.recoveryHelper = null;
            // Raising exportLiveData hands off to onExportRequest, which starts the database
            // import.
            fragment.viewModel.exportLiveData.setValue(true);
        }
        else {
            fragment.viewModel.recoveryHelper = null;
            if (user != null) {
                Bundle bundle = new Bundle();
                // Stored under the key RecoverAccountPasswordFragment reads from its arguments.
                bundle.putSerializable("encryptUser", user);
                NavHostFragment.findNavController(fragment).navigate(R.id.action_recoverAccountSuccessFragment_to_alreadyAccountFragment, bundle, null);
            }
        }
    }

    /**
     * Ends the wait and goes on with the profile file that was read: a key without password is
     * imported for a new password, a protected one is passed on for its password.
     */
    public static void completeRecovery(RecoverAccountSuccessFragment fragment, ImportResult result) {
        fragment.viewModel.isBusyLiveData.setValue(Boolean.FALSE);
        handleRecoveryResult(fragment, new RecoveryResult(result.withoutPassword, result.user));
    }

    @Override
    public ViewModel getViewModel(){
        return  viewModel;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Turns the second step dot off. onResume turns it back on.
        _eventBus.dispatch(indicatorEvent(false, getActivity().findViewById(R.id.indicator_dot_2), false));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Together with onPause this keeps the second step dot on only while this screen is
        // resumed.
        _eventBus.dispatch(indicatorEvent(true, getActivity().findViewById(R.id.indicator_dot_2), true));
    }

    /**
     * assign data bindings, event triggers and observers.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_recover_account_success, container, false);

        viewModel = new ViewModelProvider(requireActivity()).get(RecoverAccountViewModel.class);
        // Fetched once and passed to the recover button's listener and to the ResultDispatcher.
        NavController navController = NavHostFragment.findNavController(this);
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);
        _eventBus.dispatch(indicatorEvent(true, requireActivity().findViewById(R.id.indicator_dot_2), true));

        viewModel.importErrorLiveData.observe(getViewLifecycleOwner(), this::onImportAttempt);
        // The add-contact button opens the system file picker through onAddContact.
        binding.addContactButton.setOnClickListener(view -> onAddContact());
        binding.recoverButton.setOnClickListener(view -> onRecoverRequest(navController));
        viewModel.busyStateLiveData.observe(getViewLifecycleOwner(), this::onImporting);
        viewModel.pendingLiveData.observe(getViewLifecycleOwner(), this::onAccountPending);
        viewModel.exportLiveData.observe(getViewLifecycleOwner(), this::onExportRequest);
        viewModel.selectedUri.observe(getViewLifecycleOwner(), new RecoverAccountSuccessCallback(this));
        viewModel.eventChannel.observe(getViewLifecycleOwner(), new ResultDispatcher(this, 2, navController));

        return binding.getRoot();
    }

    /**
     * Display error as toast.
     */
    private void onImportAttempt(Object error) {
        // Any non-null value shows the recovery error toast; null is ignored.
        if (error != null) AlertHelper.toast(R.string.error_recover_account, requireContext());
    }

    private void onAddContact() {
        resultLauncher.launch("*/*");
    }

    /**
     * import specified backup file.
     */
    private void onRecoverRequest(NavController navController) {
        // The NavController argument is not read; importAccountFile receives this fragment and its
        // Hilt context wrapper, with null as the last argument.
        viewModel.importAccountFile(this, (ContextWrapper) this.getContext(), null);
    }

    //Block touches while importing
    private void onImporting(Boolean state) {
        // FLAG_NOT_TOUCHABLE makes the whole window ignore touches, so nothing can be tapped while
        // an import runs; clearing it on false restores input.
        if (state) requireActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        else requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * navigate away
     */
    private void onAccountPending(Integer pending) {
        // For example, pending 0 or -1 navigates, while 1 waits for the next value.
        if (pending <= 0) {
            // Removed before navigating so a later value at or below zero cannot navigate a second
            // time from this view.
            viewModel.pendingLiveData.removeObservers(getViewLifecycleOwner());
            var navController = NavHostFragment.findNavController(this);
            // Navigates straight to the contacts destination by id rather than through an action.
            navController.navigate(R.id.contactsFragment, null, null);
        }
    }

    /**
     * Finish import file.
     */
    private void onExportRequest(Boolean event) {
        // Null and false are ignored, so the reset below does not loop back into an import.
        if (event == null || !event) return;
        // Reset before starting, because LiveData redelivers its last value to a recreated view's
        // observer and would start the import again.
        viewModel.exportLiveData.setValue(false);
        viewModel.importToDatabaseAsync();
    }


    /**
     * release the data binding.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding holds the view tree; dropping it lets the views be freed while the fragment
        // stays, and it must not be used until onCreateView runs again.
        binding = null;
    }

    public ContextWrapper componentContext;
    /**
     * volatile for the double-checked lock in componentManager().
     */
    public volatile FragmentComponentManager componentManager;
    public boolean disableGetContextFix = false;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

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

    public final void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Null while detached unless disableGetContextFix turned this check off.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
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
        ContextWrapper wrapper = componentContext;
        // A fragment reattached to another activity would keep a context from the first; this
        // check fails fast instead.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    public final void inject() {
        if (!injected) {
            // One-time guard shared by both onAttach overloads.
            injected = true;
            ((RecoverAccountSuccessFragment_GeneratedInjector) generatedComponent()).injectRecoverAccountSuccessFragment((RecoverAccountSuccessFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Wraps the inflater's context so inflated views can reach this fragment's Hilt component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
