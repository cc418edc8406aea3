/*
 * Shows the bridge client form. It obtains the activity-scoped BridgeClientViewModel, calls its
 * init and binds it to the layout. It observes the view model's validation code, bridge state and
 * form validity, and attaches a text watcher to the e-mail field. Because the view model comes
 * from the activity's store, any fragment of the same activity asking for it gets the same
 * instance and state, as BridgeClientFragmentAskProfilePassword does. The Hilt members inject
 * dependencies once on attach and wrap the context and inflater in the fragment component.
 */
package cyd.boskoop.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cyd.boskoop.viewmodels.BridgeClientViewModel;

import dagger.hilt.android.AndroidEntryPoint;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import androidx.databinding.DataBindingUtil;
import unnamed.BridgeObserver;
import unnamed.FragmentBridgeClientBinding;
import unnamed.StateObserver;
import unnamed.UserAssertHolder;
import unnamed.ValidationTextWatcher;
import androidx.lifecycle.ViewModelProvider;
import androidx.fragment.app.Fragment;

/**
 * Fragment for initiating and managing bridge client connections.
 *
 * <p>Binds {@code BridgeClientViewModel}, observes its validation code and
 * bridge state, and validates the e-mail input of the form.</p>
 */
@AndroidEntryPoint
public class BridgeClientFragment extends Fragment implements GeneratedComponentManagerHolder {

    public ContextWrapper contextWrapper;
    /**
     * Built once under componentManagerLock. volatile makes the finished object visible to threads
     * that skip the lock.
     */
    public volatile FragmentComponentManager fragmentComponentManager;
    public BridgeClientViewModel viewModel;
    public FragmentBridgeClientBinding binding;
    public UserAssertHolder userAssertService;
    /**
     * Set along with the context wrapper. It decides whether getContext returns null once the host
     * context is gone.
     */
    public boolean getContextFixDisabled = false;
    public final Object componentManagerLock = new Object();
    /**
     * Prevents a second injection when both onAttach overloads run.
     */
    public boolean injected = false;

    @Override
    public final FragmentComponentManager componentManager() {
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
        // Runs only while no wrapper exists, so the wrapper and the flag reflect the first context
        // seen.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            getContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null after detach unless getContextFixDisabled is set; in that case the wrapper
        // built earlier is returned.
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
        // Fails with IllegalStateException if an existing wrapper belongs to another activity, so
        // one instance cannot be reattached to a new host.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            // The flag is flipped first so the other overload skips injection.
            injected = true;
            ((BridgeClientFragment_GeneratedInjector) generatedComponent())
                    .injectBridgeClientFragment((BridgeClientFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((BridgeClientFragment_GeneratedInjector) generatedComponent())
                    .injectBridgeClientFragment((BridgeClientFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

        // With activity scope, each recreation of this view gets the same view model instance, so
        // init runs again on that existing instance.
        viewModel = (BridgeClientViewModel) new ViewModelProvider(requireActivity())
                .get(BridgeClientViewModel.class);
        viewModel.init();
        // Registering before the binding is inflated is fine, because observers receive values
        // only once the view lifecycle is started.
        viewModel.getValidationCode().observe(getViewLifecycleOwner(), new BridgeObserver(this, 0));
        viewModel.isBridgeActive().observe(getViewLifecycleOwner(), new BridgeObserver(this, 1));

        FragmentBridgeClientBinding bridgeBinding = (FragmentBridgeClientBinding) DataBindingUtil.inflate(
                inflater, com.lockystar.ariane.R.layout.fragment_bridge_client, container, false);
        binding = bridgeBinding;
        // Assigning the variable sets its dirty bit under the binding lock, notifies the change
        // and requests a rebind, so the layout reads the view model.
        bridgeBinding.viewModel = viewModel;
        synchronized (bridgeBinding) {
            bridgeBinding.dirtyFlags |= 2L;
        }
        bridgeBinding.notifyPropertyChanged(11);
        bridgeBinding.requestRebind();
        binding.setLifecycleOwner(this);
        // findViewById returns null if the inflated layout has no inputEmail view, and
        // addTextChangedListener would then throw.
        EditText emailEditText = (EditText) binding.getRoot().findViewById(com.lockystar.ariane.R.id.inputEmail);
        emailEditText.addTextChangedListener(new ValidationTextWatcher(this, emailEditText, 0));

        viewModel.isFormValid().observe(getViewLifecycleOwner(), new StateObserver(1, this));
        return binding.getRoot();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Lets views inflated through this inflater reach the fragment's Hilt component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
