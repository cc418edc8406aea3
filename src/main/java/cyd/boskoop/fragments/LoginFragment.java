/*
 * Shows the password screen, unlocks the profile and opens the drive activity, and does Hilt's
 * fragment setup by hand. onAttach builds a context wrapper and runs field injection once through
 * LoginFragment_GeneratedInjector; getContext and onGetLayoutInflater then hand out that wrapper.
 * onCreateView inflates the binding, gets a fragment-scoped LoginViewModel and ties its LiveData
 * states to the form's enabled flags, the login button and the error text. login() is the button's
 * action, and onDestroyView resets the loading state and wipes the typed password.
 */
package cyd.boskoop.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.lockystar.ariane.R;

import cyd.boskoop.DriveActivity;

import cyd.boskoop.service.AccessState;
import cyd.boskoop.viewmodels.LoginViewModel;

import dagger.hilt.android.AndroidEntryPoint;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import unnamed.BaseLayoutFragment;
import unnamed.ClickAction;
import androidx.lifecycle.ViewModel;
import androidx.databinding.DataBindingUtil;
import unnamed.FragmentLoginBinding;
import androidx.lifecycle.ViewModelProvider;

@AndroidEntryPoint
public class LoginFragment extends BaseLayoutFragment implements GeneratedComponentManagerHolder {

    public ContextWrapper componentContext;
    /**
     * Built lazily by componentManager(); it is volatile so the unlocked first check there sees a
     * fully built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public LoginViewModel viewModel;
    public FragmentLoginBinding binding;
    /**
     * Read from the host context when the wrapper is built; when true, getContext returns the
     * wrapper even without a host context.
     */
    public boolean disableGetContextFix = false;
    public final Object componentManagerLock = new Object();
    /**
     * Set before injecting, so that the two onAttach overloads inject only once between them.
     */
    public boolean injected = false;

    public LoginFragment() {
        super(R.layout.fragment_login);
    }

    /**
     * The model is read into a local first, so the posted task uses the view model held now. That
     * task runs on a later main-thread turn, after this method has returned.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        LoginViewModel model = viewModel;
        Integer status = View.GONE;
        new Handler(Looper.getMainLooper()).post(() -> model.setLoading(status));
        binding.passwordInput.getText().clear();
        binding.passwordForm.setError(null);
    }

    @Override
    public final ViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Double-checked locking: the lock is taken only while no manager exists, and the second check
     * stops two threads from each creating one.
     */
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

    /**
     * Runs its body once per instance, so later calls keep the first wrapper; onAttach(Activity)
     * checks that a later host is the same activity.
     */
    public final void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Returns null while detached, as the platform getContext does, unless the fix is disabled;
     * otherwise it returns the Hilt wrapper, built on first use.
     */
    @Override
    public final Context getContext() {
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

    /**
     * Wraps the default factory with Hilt's, so view models requested through this fragment, as in
     * onCreateView, get their injected dependencies.
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Fails when a wrapper already exists for a different activity, because the wrapper and the
     * injected fields stay tied to the first host.
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((LoginFragment_GeneratedInjector) generatedComponent())
                    .injectLoginFragment((LoginFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * The injected flag limits injection to one run when the framework's onAttach(Context) also
     * reaches onAttach(Activity).
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((LoginFragment_GeneratedInjector) generatedComponent())
                    .injectLoginFragment((LoginFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    final public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(LoginFragment.class.getName(), "enter onCreateView");
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login, container, false);
        Log.d(LoginFragment.class.getName(), "loading LoginViewModel");
        // Scoped to this fragment and created through the Hilt factory above, so it lives until
        // the fragment itself is destroyed.
        viewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        // bind the view model to the layout and schedule a rebind
        binding.viewModel = viewModel;
        synchronized (binding) {
            binding.dirtyFlags |= 2L;
        }
        binding.notifyPropertyChanged(11);
        binding.requestRebind();

        // The binding uses the fragment as its lifecycle owner; the observers below use the view
        // lifecycle instead.
        binding.setLifecycleOwner(this);

        binding.loginButton.setOnClickListener(v-> callActionMethod(this::login));
        // The two toggles treat null differently. processToggleIsEnabled enables unless the value
        // is FALSE, while processToggleButton enables only on TRUE, so with every state null the
        // validate control is enabled and the login button is disabled.
        viewModel.getEmailState().observe(getViewLifecycleOwner(), enabled -> processToggleIsEnabled(R.id.validate, enabled));
        viewModel.getOptionsState().observe(getViewLifecycleOwner(), enabled -> processToggleIsEnabled(R.id.login_options, enabled));
        viewModel.getFormEnabledState().observe(getViewLifecycleOwner(), enabled -> processToggleButton(binding.loginButton, enabled));
        viewModel.getPasswordState().observe(getViewLifecycleOwner(), enabled -> processToggleIsEnabled(R.id.passwordInput, enabled));
        // The listener ignores the focus flag, so the error is cleared both when the field gains
        // focus and when it loses it.
        binding.passwordInput.setOnFocusChangeListener((v, focus) -> callActionMethod(this::recipientFocus));
        // The code is a string resource id, and null removes the error text.
        viewModel.errorState.observe(getViewLifecycleOwner(), code -> binding.passwordForm.setError(code == null ? null : getString((Integer) code)));
        binding.getRoot().findViewById(R.id.login_options).setOnClickListener(new ClickAction(5, this));

        AccessState loginService = (AccessState) viewModel.getLoginService();
        // An already logged-in service starts with the email state true, which enables the
        // validate control through the observer above.
        if (loginService.loggedIn) {
            viewModel.getEmailState().setValue(true);
        }

        Log.d(LoginFragment.class.getName(), "exit onCreateView");
        return binding.getRoot();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Cloning with the wrapper lets views inflated for this fragment see the Hilt context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Unlocks the profile with the typed password and opens the drive screen; a wrong password
     * leaves the screen with its error.
     */
    public final void login() {
        String password = binding.passwordInput.getText().toString();
        if (viewModel.login(password)) {
            Intent intent = new Intent(getContext(), DriveActivity.class);
            // CLEAR_TOP closes any activities above an existing DriveActivity in the task, and
            // finishing the host keeps the login screen off the back stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            requireActivity().finish();
        }
    }

    /**
     * Typing again clears the previous error.
     */
    public final void recipientFocus() {
        binding.passwordForm.setError(null);
    }

    /**
     * Enables the view with that id unless the state is false.
     */
    public final void processToggleIsEnabled(int viewId, Object enabled) {
        binding.getRoot().findViewById(viewId).setEnabled(!Boolean.FALSE.equals(enabled));
    }

    /**
     * Enables the button only while the state is true.
     */
    public final void processToggleButton(MaterialButton button, Object enabled) {
        button.setEnabled(Boolean.TRUE.equals(enabled));
    }
}
