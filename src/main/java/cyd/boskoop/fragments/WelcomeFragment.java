/*
 * Start screen that Hilt injects on attach and whose view binds a WelcomeViewModel. On view
 * creation it builds a WelcomeFragmentHost holding this fragment and the view model, then binds
 * the view model into the layout. It watches the loading and message states with observers that
 * hand changes to that host. The binding is dropped when the view is destroyed. The Hilt members
 * match UpdateProfilFragment's: a lazily built component manager and context wrapper, one
 * injection across both onAttach overloads, and a Hilt-aware view model factory and inflater.
 */
package cyd.boskoop.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lockystar.ariane.R;

import cyd.boskoop.viewmodels.WelcomeViewModel;

import dagger.hilt.android.AndroidEntryPoint;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import androidx.fragment.app.Fragment;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import unnamed.WelcomeBinding;
import unnamed.WelcomeBinding2;
import unnamed.WelcomeFragmentHost;
import unnamed.WelcomeNavigationObserver;

@AndroidEntryPoint
public class WelcomeFragment extends Fragment implements GeneratedComponentManagerHolder {

    public ContextWrapper componentContext;
    /**
     * Created once by double-checked locking in componentManager; volatile makes the published
     * instance visible across threads.
     */
    public volatile FragmentComponentManager componentManager;
    public WelcomeViewModel welcomeViewModel;
    public WelcomeFragmentHost presenter;
    public WelcomeBinding binding;
    /**
     * Read from Hilt's flag the first time the wrapper is built. When true, getContext keeps
     * returning the wrapper after detach.
     */
    public boolean disableGetContextFix = false;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public WelcomeFragment() {
        super(R.layout.fragment_welcome);
    }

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
        // A second attach must come from the same activity the existing wrapper points at;
        // otherwise this throws.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((WelcomeFragment_GeneratedInjector) generatedComponent())
                    .injectWelcomeFragment((WelcomeFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final void onAttach(Context context) {
        // If super.onAttach(Context) routes into the Activity overload, injection has already
        // happened there, and the flag skips it here.
        super.onAttach(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((WelcomeFragment_GeneratedInjector) generatedComponent())
                    .injectWelcomeFragment((WelcomeFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = (WelcomeBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_welcome, container, false);
        welcomeViewModel = (WelcomeViewModel) new ViewModelProvider(this).get(WelcomeViewModel.class);
        // The host is rebuilt on every view creation, so it refers to this fragment and to the
        // view model obtained just above.
        presenter = new WelcomeFragmentHost();
        presenter.welcomeFragment = this;
        presenter.welcomeViewModel = welcomeViewModel;
        // Bind the view model and schedule a rebind
        WelcomeBinding2 bindingImpl = (WelcomeBinding2) binding;
        bindingImpl.viewModel = welcomeViewModel;
        synchronized (bindingImpl) {
            bindingImpl.mDirtyFlags |= 1L;
        }
        bindingImpl.notifyPropertyChanged(11);
        bindingImpl.requestRebind();
        // The binding uses the fragment as its lifecycle owner, while the two observers below use
        // the view lifecycle owner and are removed along with the view.
        binding.setLifecycleOwner(this);
        welcomeViewModel.loading.observe(getViewLifecycleOwner(),new WelcomeNavigationObserver(presenter,0));
        welcomeViewModel.message.observe(getViewLifecycleOwner(),new WelcomeNavigationObserver(presenter,1));

        return binding.getRoot();
    }
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Releasing the binding lets the destroyed view hierarchy be garbage-collected while the
        // fragment instance itself lives on, for example on the back stack.
        binding = null;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated for this fragment get a context that resolves through the Hilt wrapper.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
