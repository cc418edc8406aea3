package cyd.boskoop.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cyd.boskoop.viewmodels.BridgeServerViewModel;

import dagger.hilt.android.AndroidEntryPoint;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import unnamed.BridgeServerBinding;
import unnamed.ModelFactory;
import unnamed.ViewModelProvider;
import unnamed.ValidationCodeObserver;
import unnamed.BaseFragment;
import unnamed.BindingUtil;

/**
 * Hilt fragment: members are injected on attach, before v() builds the view.
 */
@AndroidEntryPoint
public class BridgeServerValidationCodeFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  public ContextWrapper contextWrapper;

  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean disableGetContextFix = false;

  public boolean injected = false;

  public BridgeServerViewModel viewModel;

  public BridgeServerBinding binding;

  @Override
  public final Context e() {
    // Once detached, returns null unless the get-context fix is disabled; then the wrapper built
    // earlier keeps being returned.
    if (super.e() == null && !disableGetContextFix) {
      return null;
    }
    initializeContextWrapper();
    return contextWrapper;
  }

  @Override
  public final void s(Activity activity) {
    E = true;
    ContextWrapper wrapper = contextWrapper;
    // A retained fragment re-attached to another activity would keep a stale wrapper, so this
    // fails fast instead.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContextWrapper();
    // Both attach overloads may run, and the flag keeps injection to a single call.
    if (!injected) {
      injected = true;
      ((BridgeServerValidationCodeFragment_GeneratedInjector) this.generatedComponent()).injectBridgeServerValidationCodeFragment(UnsafeCasts.<BridgeServerValidationCodeFragment>unsafeCast(this));
    }
  }

  @Override
  public final void t(Context context) {
    super.t(context);
    initializeContextWrapper();
    if (!injected) {
      injected = true;
      ((BridgeServerValidationCodeFragment_GeneratedInjector) this.generatedComponent()).injectBridgeServerValidationCodeFragment(UnsafeCasts.<BridgeServerValidationCodeFragment>unsafeCast(this));
    }
  }

  public final void initializeContextWrapper() {
    // Built only once. The fix flag is read from the same base context at that moment.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.e(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.e());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking. The volatile field makes a manager created on one thread visible to
    // the others.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final ModelFactory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final View v(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Unlike the start fragment, this neither calls init() nor confirmCode(); it reads whatever
    // state the view model already holds.
    viewModel = new ViewModelProvider(I()).a(BridgeServerViewModel.class);
    binding  = (BridgeServerBinding) BindingUtil.inflateBinding(com.lockystar.ariane.R.layout.fragment_bridge_server_validation_code, inflater, container);
    // hand the view model to the binding and mark it dirty
    binding.viewModel = viewModel;
    // The flag is updated under the binding's own monitor, before the notification and k() run.
    synchronized (binding) {
      binding.dirtyFlags |= 2L;
    }
    binding.notifyPropertyChanged(11);
    binding.k();

    binding.m(this);

    // Only the bridge-active state is observed here, tied to k() as the lifecycle owner.
    viewModel.isBridgeActive().e(k(), new ValidationCodeObserver(1, this));

    return binding.d;

  }

  @Override
  public final LayoutInflater y(Bundle savedInstanceState) {
    LayoutInflater original = super.y(savedInstanceState);
    // Views inflated through this inflater get the Hilt wrapper context, not the plain one.
    return original.cloneInContext(FragmentComponentManager.createContextWrapper(original, this));
  }
}
