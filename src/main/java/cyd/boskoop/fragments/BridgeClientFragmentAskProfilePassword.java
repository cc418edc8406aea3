/*
 * Shows the profile-password step of the bridge client flow. It binds the activity-scoped
 * BridgeClientViewModel to its layout, observes bridge state and import errors, and sets a focus
 * listener on the password field. Because the view model comes from the activity's store, it
 * shares state with any other fragment of that activity requesting the same class, such as
 * BridgeClientFragment. onAttach must run before onCreateView, so that dependencies are injected
 * once and the context wrapper exists.
 */
package cyd.boskoop.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cyd.boskoop.viewmodels.BridgeClientViewModel;

import dagger.hilt.android.AndroidEntryPoint;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import androidx.databinding.DataBindingUtil;
import unnamed.FragmentBridgeClientProfilePasswordBinding;
import unnamed.PasswordFocusListener;
import unnamed.ProfilePasswordObserver;
import androidx.lifecycle.ViewModelProvider;
import androidx.fragment.app.Fragment;

/**
 * Fragment prompting the user for a profile password in the Bridge Client
 * workflow.
 *
 * <p>Integrates with {@link BridgeClientViewModel} and observes the bridge
 * state and import errors.</p>
 */
@AndroidEntryPoint
public class BridgeClientFragmentAskProfilePassword extends Fragment implements GeneratedComponentManagerHolder {
    // ------------------------------------------------------------------------
    //  Dependency Injection
    // ------------------------------------------------------------------------
    public ContextWrapper contextWrapper;
    /**
     * Volatile for the double-checked locking in componentManager.
     */
    public volatile FragmentComponentManager fragmentComponentManager;
    /**
     * Read once from the host context. When true, getContext keeps returning the wrapper after
     * detach.
     */
    public boolean getContextFixDisabled = false;
    public final Object componentManagerLock = new Object();
    /**
     * Set on the first attach, so injection runs only once across both onAttach overloads.
     */
    public boolean injected = false;

    // ------------------------------------------------------------------------
    //  Fields
    // ------------------------------------------------------------------------
    public BridgeClientViewModel viewModel;
    /**
     * Set in onCreateView and replaced each time the view is recreated.
     */
    public FragmentBridgeClientProfilePasswordBinding binding;

    @Override
    public final FragmentComponentManager componentManager() {
        // The first check skips the lock once the manager exists; the check inside the lock keeps
        // racing threads from building two.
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
        // Creates the wrapper and reads the flag only once, from the context present at the first
        // call.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            getContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // With the host context gone and getContextFixDisabled false, acts like a detached
        // fragment and returns null.
        if (super.getContext() == null && !getContextFixDisabled) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final Object generatedComponent() {
        // Delegates to the lazily built manager, creating it on first use.
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory, so view models requested from this fragment can receive
        // Hilt-injected dependencies.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    // ------------------------------------------------------------------------
    //  Lifecycle
    // ------------------------------------------------------------------------

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Throws IllegalStateException if the existing wrapper belongs to another activity, which
        // catches a retained instance reattached to a new host.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            // The flag flips before injection, so a later onAttach overload does not inject again.
            injected = true;
            ((BridgeClientFragmentAskProfilePassword_GeneratedInjector) generatedComponent())
                    .injectBridgeClientFragmentAskProfilePassword((BridgeClientFragmentAskProfilePassword) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final void onAttach(Context context) {
        // Context overload: the same wrapper and injection steps, without the activity check.
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((BridgeClientFragmentAskProfilePassword_GeneratedInjector) generatedComponent())
                    .injectBridgeClientFragmentAskProfilePassword((BridgeClientFragmentAskProfilePassword) UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * Inflates UI, initializes {@code BridgeClientViewModel}, and registers
     * observers for bridging status, import errors, and password input focus.
     */
    @Override
    public final View onCreateView(final LayoutInflater inflater,
                  final ViewGroup container,
                  final Bundle savedInstanceState) {

        // Activity scope makes this the same instance BridgeClientFragment uses when both are
        // hosted by one activity, so values it set are visible here.
        viewModel = (BridgeClientViewModel) new ViewModelProvider(requireActivity())
                .get(BridgeClientViewModel.class);

        FragmentBridgeClientProfilePasswordBinding passwordBinding =
                (FragmentBridgeClientProfilePasswordBinding) DataBindingUtil.inflate(
                        inflater, com.lockystar.ariane.R.layout.fragment_bridge_client_profile_password, container, false);
        binding = passwordBinding;
        passwordBinding.viewModel = viewModel;
        synchronized (passwordBinding) {
            // Marks the view model variable dirty under the binding's lock, then notifies the
            // change and requests a rebind so the layout picks it up.
            passwordBinding.dirtyFlags |= 1L;
        }
        passwordBinding.notifyPropertyChanged(11);
        passwordBinding.requestRebind();

        // Observers follow the view lifecycle, so they are removed with the view and re-added on
        // each onCreateView without duplicates.
        viewModel.isBridgeActive().observe(getViewLifecycleOwner(), new ProfilePasswordObserver(this, 0));

        viewModel.importError.observe(getViewLifecycleOwner(), new ProfilePasswordObserver(this, 1));
        // passwordField belongs to this binding, so the listener is attached afresh to each new
        // view hierarchy.
        binding.passwordField.setOnFocusChangeListener(new PasswordFocusListener(0, this));
        // Set before returning the root, so bound LiveData expressions update while the fragment
        // is active.
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Returns an inflater whose context is the Hilt wrapper for this fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }


}
