/*
 * Shows the credentials screen by binding a fragment-scoped GoogleCredsViewModel to its layout and
 * observing the view model's statusState for the lifetime of the view. Hilt handles injection:
 * attaching wraps the context in a component context and injects the fragment once, and a guard
 * flag makes both onAttach overloads share that single injection. The volatile component manager
 * is created under a lock on first use, and getContext, the view model factory and the layout
 * inflater all route through it or through the wrapper.
 */
package cyd.boskoop.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cyd.boskoop.viewmodels.GoogleCredsViewModel;

import dagger.hilt.android.AndroidEntryPoint;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import androidx.fragment.app.Fragment;
import unnamed.GoogleCredsBinding;
import androidx.lifecycle.ViewModelProvider;
import unnamed.ResultObserver;
import androidx.databinding.DataBindingUtil;

/**
 * Le fragment permettant d'ajouter les identifiants google
 */
@AndroidEntryPoint
public class GoogleCredsFragment extends Fragment implements GeneratedComponentManagerHolder {

    //region ATTRIBUTS
    public ContextWrapper componentContext;
    /**
     * Built lazily under componentManagerLock. Being volatile lets the unlocked null check see a
     * fully built manager.
     */
    public volatile FragmentComponentManager fragmentComponentManager;
    public GoogleCredsViewModel viewModel;
    public GoogleCredsBinding binding;
    public boolean getContextFixDisabled = false;
    public final Object componentManagerLock = new Object();
    /**
     * Stops a second injection when both onAttach overloads run for the same attach.
     */
    public boolean injected = false;
    //endregion

    //region CONSTRUCTION DU FRAGMENT

    public GoogleCredsFragment() {
        // onCreateView inflates this same layout through data binding and returns that view
        // instead of the base class's.
        super(com.lockystar.ariane.R.layout.fragment_googlecreds);
    }

    /**
     * The second null check inside the lock keeps two racing threads from each creating a manager.
     */
    @Override
    public final FragmentComponentManager componentManager() {
        if (fragmentComponentManager == null) {
            Object lock;
            lock = this.componentManagerLock;
            synchronized (lock) {
                if (fragmentComponentManager == null) {
                    fragmentComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return fragmentComponentManager;
    }

    /**
     * Builds the wrapper only once, from the base context that onAttach has already set.
     */
    public final void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            getContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Returns null only when the base context is null and the fix flag is false. Otherwise it
     * returns the Hilt wrapper.
     */
    @Override
    public final Context getContext() {
        if (super.getContext() == null && !getContextFixDisabled) {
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
     * Lets ViewModelProvider(this) build view models with Hilt-injected dependencies.
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Throws if the instance's wrapper belongs to one activity and it is then attached to a
     * different one. Injection runs only on the first attach.
     */
    @Override
    public final void onAttach(Activity activity) {
        // marque l'appel du cycle de vie comme effectue
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((GoogleCredsFragment_GeneratedInjector) generatedComponent())
                    .injectGoogleCredsFragment((GoogleCredsFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((GoogleCredsFragment_GeneratedInjector) generatedComponent())
                    .injectGoogleCredsFragment((GoogleCredsFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoped to this fragment, so the instance survives view recreation.
        viewModel = (GoogleCredsViewModel) new ViewModelProvider(this).get(GoogleCredsViewModel.class);
        GoogleCredsBinding credsBinding = (GoogleCredsBinding) DataBindingUtil.inflate(
                inflater, com.lockystar.ariane.R.layout.fragment_googlecreds, container, false);
        binding = credsBinding;
        credsBinding.viewModel = viewModel;
        // signaler le changement de la variable viewModel puis relancer la liaison
        synchronized (credsBinding) {
            credsBinding.dirtyFlags |= 4L;
        }
        credsBinding.notifyPropertyChanged(11);
        credsBinding.requestRebind();
        // Unlike the other fragments here, binding updates follow the view lifecycle, so they stop
        // when the view is destroyed.
        binding.setLifecycleOwner(getViewLifecycleOwner());

        // Each new view gets a fresh observer, which is removed along with that view.
        viewModel.statusState.observe(getViewLifecycleOwner(), new ResultObserver(3, this));

        return binding.getRoot();
    }

    /**
     * The cloned inflater carries the Hilt wrapper, so inflated views can reach this fragment's
     * component.
     */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    //endregion

}
