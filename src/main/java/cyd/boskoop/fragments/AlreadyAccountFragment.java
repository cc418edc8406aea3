/*
 * Drives the screen for signing in with an existing account. It binds WelcomeViewModel and
 * RegisterViewModel to one data-binding layout and observes their LiveData. It also opens a
 * password dialog for a user passed in the arguments, and the entered password goes to
 * WelcomeViewModel.importAccount. The other members wire in Hilt: onAttach injects dependencies
 * once, and getContext and onGetLayoutInflater wrap the host context in the fragment's component.
 * getViewModel and showPasswordDialog rely on view models created in onCreateView.
 */
package cyd.boskoop.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cyd.boskoop.managers.AccountManager;
import cyd.boskoop.models.EncryptUser;
import cyd.boskoop.viewmodels.RegisterViewModel;
import cyd.boskoop.viewmodels.WelcomeViewModel;

import dagger.hilt.android.AndroidEntryPoint;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import unnamed.BackPressHandler;
import androidx.databinding.DataBindingUtil;
import unnamed.CallbackDispatcher;
import unnamed.FragmentAlreadyAccountBinding;
import unnamed.PasswordDialogFragment;
import unnamed.StateObserver;
import unnamed.ViewModelFragment;
import unnamed.WelcomeFragmentBinding;
import unnamed.WelcomeObserver;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * Fragment presenting the existing-account login flow.
 *
 * <p>Shows the password dialog for an {@link EncryptUser} passed in the
 * arguments and observes state from {@link WelcomeViewModel} and
 * {@link RegisterViewModel}.</p>
 */
@AndroidEntryPoint
public class AlreadyAccountFragment extends ViewModelFragment implements GeneratedComponentManagerHolder {
    /**
     * Hilt wrapper around the host context. It is created lazily and then kept, even after the
     * host context is gone.
     */
    public ContextWrapper contextWrapper;
    AccountManager accountManager;
    /**
     * Volatile so that the double-checked locking in componentManager hands other threads a fully
     * built manager.
     */
    public volatile FragmentComponentManager fragmentComponentManager;
    /**
     * Null until onCreateView creates it; the same holds for registerViewModel below.
     */
    public WelcomeViewModel welcomeViewModel;
    public RegisterViewModel registerViewModel;
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view exists.
     */
    public FragmentAlreadyAccountBinding binding;
    /**
     * Read in ensureContextWrapper. When true, getContext keeps returning the wrapper after the
     * host context is gone.
     */
    public boolean getContextFixDisabled = false;
    public final Object componentManagerLock = new Object();
    /**
     * Stops a second injection when both onAttach overloads run for the same attach.
     */
    public boolean injected = false;
    /**
     * Added to the activity's back dispatcher with the view lifecycle owner in onCreateView, so it
     * is dropped when the view is destroyed.
     */
    public final BackPressHandler backPressCallback = new BackPressHandler(0, false);
    /**
     * Registered in a field initialiser, which runs during construction, because
     * registerForActivityResult must be called before the fragment is created. The GetContent
     * result is handed to a CallbackDispatcher holding this fragment.
     */
    public final ActivityResultLauncher resultLauncher = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.GetContent(), new CallbackDispatcher(0, this));

    public AlreadyAccountFragment() {
        super(com.lockystar.ariane.R.layout.fragment_already_account);

    }

    /**
     * Returns null if called before onCreateView has created the view model.
     */
    @Override
    public final ViewModel getViewModel() {
        return welcomeViewModel;
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // The unlocked check skips synchronisation once the manager exists. The second check
        // inside the lock stops two racing threads from each building one.
        if (fragmentComponentManager == null) {
            Object lock = componentManagerLock;
            synchronized (lock) {
                if (fragmentComponentManager == null) {
                    fragmentComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return fragmentComponentManager;
    }

    /**
     * Creates the Hilt context wrapper around the host context once.
     */
    public final void ensureContextWrapper() {
        // The wrapper and the flag are set together, on the first call only. Later calls keep that
        // first wrapper.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            getContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Shows a dialog asking for the profile password of the given user
     * and resets the success state of the view model.
     *
     * @param encryptUser encrypted user that needs password verification
     */
    public final void showPasswordDialog(EncryptUser encryptUser) {

        PasswordDialogFragment dialog = new PasswordDialogFragment();
        // The lambda keeps encryptUser, so the entered password is imported for the same user the
        // dialog was opened for.
        dialog.listener = password -> welcomeViewModel.importAccount(encryptUser, password);
        dialog.show(getParentFragmentManager(), "PasswordDialogFragment");
        // Clearing success once the dialog is shown means a result from an earlier attempt is no
        // longer the current value when this one is answered.
        welcomeViewModel.success.setValue(null);

    }

    @Override
    public final Context getContext() {
        // Returns null like a detached fragment when the host context is gone, unless
        // getContextFixDisabled is set; in that case the existing wrapper is returned.
        if (super.getContext() == null && !getContextFixDisabled) {
            return null;
        }
        ensureContextWrapper();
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
        // Throws IllegalStateException if an existing wrapper belongs to a different activity, so
        // an instance reattached to a new host fails here.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            // The flag is set before injecting, so the other onAttach overload, if it also runs,
            // skips injection.
            injected = true;
            ((AlreadyAccountFragment_GeneratedInjector) generatedComponent())
                    .injectAlreadyAccountFragment((AlreadyAccountFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Same wrapper and injection steps as the Activity overload, without the
        // different-activity check.
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((AlreadyAccountFragment_GeneratedInjector) generatedComponent())
                    .injectAlreadyAccountFragment((AlreadyAccountFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * Inflates the fragment layout, binds view models, and registers
     * UI observers for account selection and password management.
     *
     * @param inflater           inflater for view creation
     * @param container          parent container
     * @param savedInstanceState previous state if available
     * @return root view of the binding
     */
    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Static read that triggers initialisation of the binding class
        int y = FragmentAlreadyAccountBinding.SDK_INT;
        // Inflates the layout through DataBindingUtil to get a binding object. attachToParent is
        // false because the fragment framework adds the returned root itself.
        binding = (FragmentAlreadyAccountBinding) DataBindingUtil.inflate(inflater, com.lockystar.ariane.R.layout.fragment_already_account, container, false);

        // Scoped to this fragment, so these view models live as long as it does and are separate
        // from instances held by the activity's store.
        welcomeViewModel = (WelcomeViewModel) new ViewModelProvider(this).get(WelcomeViewModel
                .class);
        registerViewModel = (RegisterViewModel) new ViewModelProvider(this).get(RegisterViewModel
                .class);
        // The same binding is viewed as WelcomeFragmentBinding to set each view model. Each
        // assignment sets its dirty bit under the binding's lock, notifies the property change and
        // requests a rebind, so the layout reads the new value.
        WelcomeFragmentBinding welcomeBinding = (WelcomeFragmentBinding) this.binding;
        welcomeBinding.welcomeViewModel = welcomeViewModel;
        synchronized (welcomeBinding) {
            welcomeBinding.dirtyFlags |= 2L;
        }
        welcomeBinding.notifyPropertyChanged(11);
        welcomeBinding.requestRebind();
        WelcomeFragmentBinding registerBinding = (WelcomeFragmentBinding) binding;
        registerBinding.registerViewModel = registerViewModel;
        synchronized (registerBinding) {
            registerBinding.dirtyFlags |= 1L;
        }
        registerBinding.notifyPropertyChanged(8);
        registerBinding.requestRebind();
        // Lets LiveData-bound expressions in the layout update while this fragment is active.
        binding.setLifecycleOwner(this);
        // Tied to the view lifecycle so the callback is removed with the view and added anew on
        // the next onCreateView.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backPressCallback);
        welcomeViewModel.account.observe(getViewLifecycleOwner(), new WelcomeObserver(this, 0));
        Bundle args = this.getArguments();
        if (args != null) {
            // Removing the key after showing the dialog stops a later onCreateView on this
            // instance, for example after returning from the back stack, from showing it again.
            EncryptUser userToLoad = (EncryptUser) args.getSerializable("encryptUser");
            if (userToLoad != null) {
                showPasswordDialog(userToLoad);
                args.remove("encryptUser");
            }
        }
        // Observers use the view lifecycle owner, so they stop with the view and are not
        // duplicated when it is recreated.
        welcomeViewModel.status.observe(getViewLifecycleOwner(), new WelcomeObserver(this, 1));

        welcomeViewModel.navigation.observe(getViewLifecycleOwner(), new WelcomeObserver(this, 2));
        // When a user was passed in, success was reset before this registration, so the first
        // value this observer receives is that null rather than an older result.
        welcomeViewModel.success.observe(getViewLifecycleOwner(), new WelcomeObserver(this, 3));
        welcomeViewModel.selectedUri.observe(getViewLifecycleOwner(), new AccountUriListener(this));


        registerViewModel.errorLiveData.observe(getViewLifecycleOwner(), new StateObserver(0, this));


        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the destroyed view hierarchy is not held by the fragment. binding
        // stays null until the next onCreateView.
        binding = null;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater with a Hilt context wrapper, so views inflated from it can reach
        // this fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }


}
