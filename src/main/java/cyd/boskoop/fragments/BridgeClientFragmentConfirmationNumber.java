/*
 * Shows the bridge client's confirmation number screen. On attach the fragment wraps its context
 * and has Hilt inject it once. onCreateView then binds the activity-scoped BridgeClientViewModel
 * into the layout and watches its profile and bridge-active state through BridgeClientObserver.
 * contextWrapper, injected and componentManager are each set lazily by whichever method needs them
 * first.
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

import unnamed.BridgeClientObserver;
import androidx.fragment.app.Fragment;
import unnamed.FragmentBridgeClientConfirmNumberBinding;
import androidx.lifecycle.ViewModelProvider;
import androidx.databinding.DataBindingUtil;

@AndroidEntryPoint
public class BridgeClientFragmentConfirmationNumber extends Fragment implements GeneratedComponentManagerHolder {
  public ContextWrapper contextWrapper;

  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean disableGetContextFix = false;

  public boolean injected = false;

  public BridgeClientViewModel viewModel;

  public FragmentBridgeClientConfirmNumberBinding binding;

  /**
   * Returns null once detached unless the fix flag is off; otherwise returns the cached Hilt
   * wrapper.
   */
  @Override
  public final Context getContext() {
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeContextWrapper();
    return contextWrapper;
  }

  /**
   * androidx's onAttach(Context) calls this overload when the host is an activity, so both
   * overloads run on one attach and the injected flag keeps injection to a single pass. The check
   * rejects reattaching to a different activity.
   */
  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContextWrapper();
    if (!injected) {
      injected = true;
      ((BridgeClientFragmentConfirmationNumber_GeneratedInjector) this.generatedComponent()).injectBridgeClientFragmentConfirmationNumber(UnsafeCasts.<BridgeClientFragmentConfirmationNumber>unsafeCast(this));
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeContextWrapper();
    if (!injected) {
      injected = true;
      ((BridgeClientFragmentConfirmationNumber_GeneratedInjector) this.generatedComponent()).injectBridgeClientFragmentConfirmationNumber(UnsafeCasts.<BridgeClientFragmentConfirmationNumber>unsafeCast(this));
    }
  }

  /**
   * Only the first call does work; the flag read here decides what getContext returns after
   * detach.
   */
  public final void initializeContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Double-checked locking on the volatile field creates the manager once, even when threads race
   * here.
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
   * Lets Hilt build view models requested against this fragment; onCreateView asks the activity
   * instead, so the activity's factory applies there.
   */
  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Activity-scoped, so other fragments of this activity that ask for BridgeClientViewModel
    // share this instance.
    this.viewModel = new ViewModelProvider(requireActivity()).get(BridgeClientViewModel.class);
    binding  = (FragmentBridgeClientConfirmNumberBinding) DataBindingUtil.inflate(inflater, com.lockystar.ariane.R.layout.fragment_bridge_client_confirm_number, container, false);
    // hand the view model to the binding and mark it dirty
    binding.viewModel = viewModel;
    // The binding reads dirtyFlags when it rebinds, so the bit is set under its lock before
    // requestRebind schedules that pass.
    synchronized (binding) {
      binding.dirtyFlags |= 2L;
    }
    binding.notifyPropertyChanged(11);
    binding.requestRebind();

    // Both observers are tied to the view lifecycle, so they stop when the view is destroyed and
    // are added again on the next onCreateView; the int argument tells the two apart.
    viewModel.getProfile().observe(this.getViewLifecycleOwner(), new BridgeClientObserver(this, 0));
    viewModel.isBridgeActive().observe(this.getViewLifecycleOwner(), new BridgeClientObserver(this, 1));

    binding.setLifecycleOwner(getViewLifecycleOwner());
    return binding.getRoot();


  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Cloning the inflater with a Hilt wrapper gives views inflated here a context that reaches
    // the fragment's component.
    LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
    return original.cloneInContext(FragmentComponentManager.createContextWrapper(original, this));
  }
}
