/*
 * Runs the e-mail step of account recovery. onCreateView binds the layout to the activity-scoped
 * RecoverAccountViewModel, resets its form, registers observers on that model and on the
 * WelcomeViewModel, and attaches a text watcher to the e-mail field. The lookup result that
 * arrives through WelcomeViewModel.results is turned into an AccountState event on eventChannel,
 * while importLiveData, backupLiveData and lostAccessLiveData each drive one navigation. onResume
 * and onPause switch the first step dot through the event bus. The Hilt members at the end build a
 * component context on first attach and inject _assertService and _eventBus, which the lifecycle
 * methods rely on.
 */
package cyd.boskoop.fragments.recoverAccount;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.lockystar.ariane.R;

import cyd.boskoop.models.EncryptUser;
import cyd.boskoop.service.UserAssertService;
import cyd.boskoop.viewmodels.RecoverAccountViewModel;
import cyd.boskoop.viewmodels.WelcomeViewModel;

import dagger.hilt.android.AndroidEntryPoint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import javax.inject.Inject;

import unnamed.AccountState;
import unnamed.BaseFragment;
import unnamed.BaseResult;
import androidx.lifecycle.ViewModel;
import androidx.databinding.DataBindingUtil;
import unnamed.Event;
import unnamed.EventDispatcher2;
import unnamed.FragmentRecoverAccountEmailBinding;
import unnamed.KeyData;
import unnamed.RepositoryResult;
import unnamed.State;
import unnamed.UserAssertHolder;

/**
 * Setup UI for entering own e-mail address.
 */
@AndroidEntryPoint
public class RecoverAccountEmailFragment extends BaseFragment implements GeneratedComponentManagerHolder {

    public RecoverAccountViewModel viewModel;
    public WelcomeViewModel welcomeViewModel;
    public FragmentRecoverAccountEmailBinding binding;
    /**
     * Cast to UserAssertService wherever its checks are needed, so the bound instance must be of
     * that type.
     */
    @Inject UserAssertHolder _assertService;
    @Inject EventDispatcher2 _eventBus;
    private TextInputEditText emailField;

    @Override
    public ViewModel getViewModel(){
        return  viewModel;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Turns the first step dot off. onResume turns it back on.
        _eventBus.dispatch(indicatorEvent(false, getActivity().findViewById(R.id.indicator_dot_1), false));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mirrors onPause; onCreateView sends the same event, so the dot is already on before the
        // first onResume.
        _eventBus.dispatch(indicatorEvent(true, getActivity().findViewById(R.id.indicator_dot_1), true));
    }

    /**
     * assign data bindings, event triggers and observers.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_recover_account_email, container, false);
        viewModel = new ViewModelProvider(requireActivity()).get(RecoverAccountViewModel.class);
        welcomeViewModel = new ViewModelProvider(requireActivity()).get(WelcomeViewModel.class);
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);
        _eventBus.dispatch(indicatorEvent(true, getActivity().findViewById(R.id.indicator_dot_1), true));
        // Besides clearing old input, this gives formLiveData a non-null KeyData, which
        // onFormValid reads through getValue() without a check.
        viewModel.formLiveData.setValue(new KeyData());       //reset any previous form entries.
        // getEditText() returns null when the layout holds no EditText, which is why the watcher
        // below is added under a null check.
        emailField = (TextInputEditText) binding.emailLayout.getEditText();
        // Looked up once and captured by the validity observer, which enables or disables it.
        var recoverBtn = (MaterialButton) binding.getRoot().findViewById(R.id.recoverAccount);

        // The owner is the view lifecycle, so this observer is removed when this view is
        // destroyed.
        welcomeViewModel.results.observe(getViewLifecycleOwner(), this::onRegisterCallback);
        viewModel.validLiveData.observe(getViewLifecycleOwner(), (State arg) -> onFormValid(arg, recoverBtn));
        viewModel.importLiveData.observe(getViewLifecycleOwner(), this::onImportRequest);
        viewModel.backupLiveData.observe(getViewLifecycleOwner(), this::onBackupRequest);
        viewModel.lostAccessLiveData.observe(getViewLifecycleOwner(), this::onLostAccess);

        //TextViewListener events
        if (emailField != null) emailField.addTextChangedListener(new EmailTextWatcher(this));
        return binding.getRoot();
    }

    /**
     * Handle the result of the e-mail lookup.
     */
    private void onRegisterCallback(@NonNull BaseResult baseResult) {
        // The cast assumes each value posted to results is a RepositoryResult carrying an
        // EncryptUser; any other subtype throws ClassCastException here.
        RepositoryResult<EncryptUser> result = (RepositoryResult<EncryptUser>) baseResult;

        // A found user with no profile id counts as a backup only and one with an id as a full
        // account; any failed lookup gives NO_ACCOUNT. For example, successful true with getId()
        // null posts IS_BACKUP.
        if (result.successful) {
            if (result.data.getUserProfil().getId() == null)  viewModel.eventChannel.setValue(new Event(AccountState.IS_BACKUP));
            else viewModel.eventChannel.setValue(new Event(AccountState.IS_ACCOUNT));
        } else viewModel.eventChannel.setValue(new Event(AccountState.NO_ACCOUNT));
    }


    /**
     * check e-mail input validity.
     * @param state on = valid, off = invalid.
     * @param recoverBtn next button.
     */
    private void onFormValid(State state, MaterialButton recoverBtn) {
        final var errInvalidEmail = getString(R.string.error_email);
        // The button follows validity directly: isOn true enables it, false disables it.
        recoverBtn.setEnabled(state.isOn);

        // An error text appears only when the form is invalid and the e-mail itself fails
        // isValidEmail; an invalid form with a well-formed address just disables the button.
        if (state.isOn == false) {
            String email = viewModel.formLiveData.getValue().email;
            if (!((UserAssertService) _assertService).isValidEmail(email)) emailField.setError(errInvalidEmail);
        }
    }


    /**
     * Restore from backup.
     */
    private void onImportRequest(Boolean event) {
        // Goes to the already-account screen on any emission; the Boolean value is not read.
        var navController = NavHostFragment.findNavController(this);
        navController.navigate(R.id.action_recoverAccountEmailFragment_to_alreadyAccountFragment, null, null);
    }

    /**
     * No backup of the account on the server: go to the lost-access page.
     */
    private void onLostAccess(Boolean event) {
        if (event) {
            // Reset first: LiveData keeps its last value and hands it to a new observer, so
            // leaving true would navigate again when this view is recreated and observes once
            // more.
            viewModel.lostAccessLiveData.setValue(Boolean.FALSE);
            NavHostFragment.findNavController(this).navigate(R.id.action_recoverAccountEmailFragment_to_lostAccountAccessFragment, null, null);
        }
    }

    /**
     * go to the backup page.
     */
    private void onBackupRequest(Boolean event) {
        // Like onImportRequest, navigates on every emission whatever the value.
        var navController = NavHostFragment.findNavController(this);
        navController.navigate(R.id.action_recoverAccountEmailFragment_to_isBackupFragment, null, null);
    }

    public ContextWrapper componentContext;
    /**
     * volatile so the double-checked lock in componentManager() sees a fully built manager from
     * any thread.
     */
    public volatile FragmentComponentManager componentManager;
    public boolean disableGetContextFix = false;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final FragmentComponentManager componentManager() {
        // The unlocked test skips the lock once the manager exists; the locked test stops two
        // threads from both creating one.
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
        // While detached, super.getContext() is null and this returns null, unless
        // disableGetContextFix was set when the context was first built.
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
        // Wraps the default factory so ViewModels requested with this fragment as owner can be
        // built by Hilt.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // Rejects a later attach to a different activity, because the cached component context is
        // bound to the first one.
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
            injected = true;
            ((RecoverAccountEmailFragment_GeneratedInjector) generatedComponent()).injectRecoverAccountEmailFragment((RecoverAccountEmailFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater get a context wrapper tied to this fragment, so
        // Hilt can inject into them.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
