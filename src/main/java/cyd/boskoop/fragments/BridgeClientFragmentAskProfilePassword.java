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

import unnamed.BindingUtil;
import unnamed.FragmentBridgeClientProfilePasswordBinding;
import unnamed.PasswordFocusListener;
import unnamed.ProfilePasswordObserver;
import unnamed.jw0;
import unnamed.kw0;
import unnamed.ut;

/**
 * Fragment prompting the user for a profile password in the Bridge Client
 * workflow.
 *
 * <p>Integrates with {@link BridgeClientViewModel} and observes the bridge
 * state and import errors.</p>
 */
@AndroidEntryPoint
public class BridgeClientFragmentAskProfilePassword extends ut implements GeneratedComponentManagerHolder {
    // ------------------------------------------------------------------------
    //  Dependency Injection
    // ------------------------------------------------------------------------
    public ContextWrapper contextWrapper;
    /**
     * Volatile so the unlocked read in componentManager() sees a fully built manager.
     */
    public volatile FragmentComponentManager fragmentComponentManager;
    public boolean getContextFixDisabled = false;
    public final Object componentManagerLock = new Object();
    /**
     * Both attach overrides inject, and this flag keeps injection to once per instance.
     */
    public boolean injected = false;

    // ------------------------------------------------------------------------
    //  Fields
    // ------------------------------------------------------------------------
    public BridgeClientViewModel viewModel;
    public FragmentBridgeClientProfilePasswordBinding binding;

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking. The second check under the lock stops two threads from each
        // creating a manager.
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
        // Runs once. Later calls keep the first wrapper and flag even if the host context changes.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.e(), this);
            getContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.e());
        }
    }

    @Override
    public final Context e() {
        // getContextFixDisabled is false until the wrapper is built, so before that a null host
        // context yields null.
        if (super.e() == null && !getContextFixDisabled) {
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
    public final jw0 getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    // ------------------------------------------------------------------------
    //  Lifecycle
    // ------------------------------------------------------------------------

    @Override
    public final void s(Activity activity) {
        E = true;
        ContextWrapper wrapper = contextWrapper;
        // Fails when reattached to a different activity than the one the existing wrapper was
        // built for.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        // Injection happens at most once, in whichever attach override runs first.
        if (!injected) {
            injected = true;
            ((BridgeClientFragmentAskProfilePassword_GeneratedInjector) generatedComponent())
                    .injectBridgeClientFragmentAskProfilePassword((BridgeClientFragmentAskProfilePassword) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final void t(Context context) {
        // The superclass runs before the wrapper is built from super.e().
        super.t(context);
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
    public final View v(final LayoutInflater inflater,
                  final ViewGroup container,
                  final Bundle savedInstanceState) {

        // Obtained the same way as in BridgeClientFragment, but init() is not called here.
        viewModel = (BridgeClientViewModel) new kw0(I())
                .a(BridgeClientViewModel.class);

        FragmentBridgeClientProfilePasswordBinding passwordBinding =
                (FragmentBridgeClientProfilePasswordBinding) BindingUtil.inflate(
                        com.lockystar.ariane.R.layout.fragment_bridge_client_profile_password,
                        inflater,
                        container
                );
        binding = passwordBinding;
        passwordBinding.viewModel = viewModel;
        synchronized (passwordBinding) {
            // The dirty bit is set under the binding's lock before notifying and rebinding.
            passwordBinding.dirtyFlags |= 1L;
        }
        passwordBinding.notifyPropertyChanged(11);
        passwordBinding.k();

        // Observers are registered only after the binding is assigned.
        viewModel.isBridgeActive().e(k(), new ProfilePasswordObserver(this, 0));

        viewModel.importError.e(k(), new ProfilePasswordObserver(this, 1));
        // passwordField comes from the binding, so this must follow inflation.
        binding.passwordField.setOnFocusChangeListener(new PasswordFocusListener(0, this));
        binding.m(this);
        return binding.d;
    }

    @Override
    public final LayoutInflater y(Bundle bundle) {
        LayoutInflater inflater = super.y(bundle);
        // The inflater is cloned with a Hilt wrapper for views inflated by this fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }


}
