/*
 * Runs the new-password step of recovery. onCreateView registers a back-press callback, binds the
 * activity-scoped RecoverAccountViewModel, copies a serialized EncryptUser from the arguments into
 * viewModel.imported, and attaches a FieldTextWatcher to each password field. Changes on
 * validLiveData enable the button and set field errors, while validatePasswords sets errors on the
 * layouts and then calls the model's validateFields. A CONTACT signal on eventChannel moves on to
 * the contacts screen. onResume and onPause switch the third step dot, and the Hilt members at the
 * end inject _accountManager, _assertService and _eventBus on first attach.
 */
package cyd.boskoop.fragments.recoverAccount;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lockystar.ariane.R;

import cyd.boskoop.models.EncryptUser;
import cyd.boskoop.service.UserAssertService;
import cyd.boskoop.viewmodels.RecoverAccountViewModel;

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

import unnamed.AccountApi;
import unnamed.BackPressedCallback;
import unnamed.BaseFragment;
import androidx.lifecycle.ViewModel;
import androidx.databinding.DataBindingUtil;
import unnamed.Event;
import unnamed.EventDispatcher2;
import unnamed.FieldTextWatcher;
import unnamed.FragmentRecoverAccountPasswordBinding;
import unnamed.Navigation;
import unnamed.Signal;
import unnamed.State;
import unnamed.UserAssertHolder;

/**
 * Setup UI for entering new password for recovery
 */

@AndroidEntryPoint
public class RecoverAccountPasswordFragment extends BaseFragment implements GeneratedComponentManagerHolder {

    @Inject AccountApi _accountManager;
    @Inject UserAssertHolder _assertService;
    @Inject EventDispatcher2 _eventBus;
    public FragmentRecoverAccountPasswordBinding binding;
    private TextInputEditText passwordField;
    private TextInputEditText confirmPasswordField;
    public RecoverAccountViewModel viewModel;
    private final BackPressedCallback backPressedCallback = new BackPressedCallback(1, true);

    @Override
    public ViewModel getViewModel(){
        return  viewModel;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Turns the third step dot off. onResume turns it back on.
        _eventBus.dispatch(indicatorEvent(false, getActivity().findViewById(R.id.indicator_dot_3), false));
    }

    @Override
    public void onResume() {
        super.onResume();
        _eventBus.dispatch(indicatorEvent(true, getActivity().findViewById(R.id.indicator_dot_3), true));
    }

    /**
     * assign data bindings, event triggers and observers.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered with the view's lifecycle owner, so the dispatcher drops it when this view is
        // destroyed and each recreated view adds it again.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backPressedCallback);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_recover_account_password, container, false);
        viewModel = new ViewModelProvider(requireActivity()).get(RecoverAccountViewModel.class);
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);
        // Same event as onResume, so the dot is on as soon as the view is built.
        _eventBus.dispatch(indicatorEvent(true, getActivity().findViewById(R.id.indicator_dot_3), true));
        passwordField = (TextInputEditText) binding.passwordLayout.getEditText();
        confirmPasswordField = (TextInputEditText) binding.confirmPasswordLayout.getEditText();
        var recoverBtn = (MaterialButton) binding.getRoot().findViewById(R.id.recoverAccount);


        //fetch serialized encryptUser from arguments
        var args = this.getArguments();
        if (args != null) {
            // The key matches the one RecoverAccountSuccessFragment.handleRecoveryResult uses when
            // it hands a user over in a Bundle.
            var user = (EncryptUser) args.getSerializable("encryptUser");
            if (user != null) {  //found object
                viewModel.imported = user;
                // Removing the entry consumes it, so a recreated view does not assign the same
                // user to viewModel.imported again.
                getArguments().remove("encryptUser");
            }
        }

        viewModel.validLiveData.observe(getViewLifecycleOwner(), (State arg) -> onFormValid(arg, recoverBtn));

        //TextViewListener events
        if (passwordField != null) passwordField.addTextChangedListener(new FieldTextWatcher(this, 0));
        if (confirmPasswordField != null) confirmPasswordField.addTextChangedListener(new FieldTextWatcher(this, 1));
        viewModel.eventChannel.observe(getViewLifecycleOwner(), this::onSignal);
        return binding.getRoot();
    }


    /**
     * Called on each validity change; the captured recoverBtn is enabled exactly when state.isOn
     * is true.
     */
    private void onFormValid(State state, MaterialButton recoverBtn) {
        var errPassNotEqual = getString(R.string.error_passwords);
        var errPassFormat = getString(R.string.error_password);

        recoverBtn.setEnabled(state.isOn);

        // Errors are touched only while the form is invalid. Mismatch errors go on both fields or
        // are cleared from both, then a too-short password replaces the password field's error.
        // For example, equal entries that are too short end with the format error on the password
        // field and none on the confirmation.
        if (state.isOn == false) {
            String passphrase = viewModel.formLiveData.getValue().password;
            String confirmPassphrase = viewModel.formLiveData.getValue().passwordConfirmation;
            if (((UserAssertService) _assertService).areEqualNonEmpty(passphrase, confirmPassphrase)) {
                passwordField.setError(null);
                confirmPasswordField.setError(null);
            } else {
                passwordField.setError(errPassNotEqual);
                confirmPasswordField.setError(errPassNotEqual);
            }

            if (!((UserAssertService) _assertService).hasMinimumLength(viewModel.formLiveData.getValue().password))  passwordField.setError(errPassFormat);
        }
    }

    /**
     * Check that both passwords are equal and valid, then revalidate the form.
     */
    public static void validatePasswords(RecoverAccountPasswordFragment fragment, TextInputLayout passLayout, TextInputLayout confLayout) {
        // Unlike onFormValid, this sets errors on the TextInputLayouts and does so whether or not
        // the form is currently valid.
        if (((UserAssertService) fragment._assertService).areEqualNonEmpty(fragment.viewModel.formLiveData.getValue().password, fragment.viewModel.formLiveData.getValue().passwordConfirmation)) {
            confLayout.setError(null);
            passLayout.setError(null);
        } else {
            confLayout.setError(fragment.getString(R.string.error_passwords));
            passLayout.setError(fragment.getString(R.string.error_passwords));
        }

        // Here the length error goes on the confirmation layout, replacing any mismatch message
        // there, while the password layout keeps its own.
        if (!((UserAssertService) fragment._assertService).hasMinimumLength(fragment.viewModel.formLiveData.getValue().password))  confLayout.setError(fragment.getString(R.string.error_password));
        fragment.viewModel.validateFields();
    }

    /**
     * Signal from viewModel.
     */
    protected void onSignal(Object signal) {
        //Move on to the contact screen
        if (((Signal) ((Event) signal).content).state == Navigation.CONTACT) {
            // Expects each eventChannel value here to be an Event holding a Signal; any state
            // other than CONTACT is ignored.
            NavController navController = NavHostFragment.findNavController(this);
            navController.navigate(R.id.action_recoverAccountPasswordFragment_to_contactsFragment, null, null);
        }
    }

    public ContextWrapper componentContext;
    /**
     * volatile so the double-checked lock below publishes the manager safely.
     */
    public volatile FragmentComponentManager componentManager;
    public boolean disableGetContextFix = false;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final FragmentComponentManager componentManager() {
        // Unlocked check for the common case, locked check so only one manager is created.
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
        // Runs once; the wrapper and the flag are kept for all later calls.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null while detached unless disableGetContextFix turned that behaviour off.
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
        // Lets Hilt supply ViewModels created with this fragment as owner.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // Guards against reattaching to another activity, since the cached component context
        // belongs to the first one.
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
        // The flag makes injection happen once even when both onAttach overloads run.
        if (!injected) {
            injected = true;
            ((RecoverAccountPasswordFragment_GeneratedInjector) generatedComponent()).injectRecoverAccountPasswordFragment((RecoverAccountPasswordFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloned so views inflated for this fragment can get Hilt dependencies through the
        // fragment's context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
