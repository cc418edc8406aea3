/*
 * Shows one registration step bound to a RegisterViewModel taken from the activity, so its state
 * is shared with the other register screens that do the same. onCreateView inflates the data-bound
 * layout, registers on the event bus, lights the third indicator dot, lets the checkbox drive the
 * submit button and observes dontStoreEvents. onResume and onPause set and clear the dot again.
 * The rest is Hilt plumbing: onAttach builds a context wrapper and injects fields once, and the
 * component manager is created lazily under a lock.
 */
package cyd.boskoop.fragments.register;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;

import cyd.boskoop.viewmodels.RegisterViewModel;

import dagger.hilt.android.AndroidEntryPoint;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import unnamed.BaseFragment;
import androidx.databinding.DataBindingUtil;
import unnamed.CheckedChangeListener;
import unnamed.EventDispatcher2;
import unnamed.FragmentObserver;
import unnamed.FragmentRegisterDontStoreOnGoldenBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

@AndroidEntryPoint
public class RegisterDontStoreOnGoldenFragment extends BaseFragment implements GeneratedComponentManagerHolder {
   /**
    * Injected during onAttach, so the lifecycle methods below that dispatch through it rely on
    * attach having run first.
    */
   EventDispatcher2 _eventBus;

   public ContextWrapper contextWrapper;
   /**
    * Taken from the Hilt flag when the wrapper is made; when true, getContext keeps returning the
    * wrapper after the base context is gone.
    */
   public boolean contextFixDisabled;
   public final Object componentLock;
   /**
    * Created on first use by componentManager; volatile so the double-checked read outside the
    * lock sees a fully built manager.
    */
   public volatile FragmentComponentManager fragmentComponentManager;
   /**
    * Stops a second injection when both onAttach overloads run, or when the same instance is
    * attached again.
    */
   public boolean injected;
   public RegisterViewModel viewModel;

   public RegisterDontStoreOnGoldenFragment() {
      this.contextFixDisabled = false;
      this.componentLock = new Object();
      this.injected = false;
   }

   public final void ensureContextWrapper() {
      if (this.contextWrapper == null) {
         this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }

   }

   @Override
   public final void onPause() {
      super.onPause();
      // Sends false flags for indicator_dot_3, undoing the true flags sent from onResume and
      // onCreateView.
      this._eventBus.dispatch(setIndicatorDot(false, this.getActivity().findViewById(com.lockystar.ariane.R.id.indicator_dot_3), false));
   }

   @Override
   public final void onResume() {
      super.onResume();
      this._eventBus.dispatch(setIndicatorDot(true, this.getActivity().findViewById(com.lockystar.ariane.R.id.indicator_dot_3), true));
   }

   @Override
   public final ViewModel getViewModel() {
      return this.viewModel;
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   @Override
   public final FragmentComponentManager componentManager() {
      if (this.fragmentComponentManager == null) {
         synchronized (this.componentLock) {
            if (this.fragmentComponentManager == null) {
               this.fragmentComponentManager = new FragmentComponentManager(this);
            }
         }
      }
      return this.fragmentComponentManager;
   }

   @Override
   public final Context getContext() {
      // After detach the base context is null. The result is then null, unless the context fix is
      // disabled, in which case the earlier wrapper comes back.
      if (super.getContext() == null && !this.contextFixDisabled) {
         return null;
      } else {
         this.ensureContextWrapper();
         return this.contextWrapper;
      }
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper wrapper = this.contextWrapper;
      boolean sameActivity;
      // A null wrapper means no earlier attach. Otherwise the activity behind the wrapper must be
      // the one attaching now, and checkState throws IllegalStateException when it is not.
      if (wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity) {
         sameActivity = true;
      } else {
         sameActivity = false;
      }

      Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.ensureContextWrapper();
      if (!this.injected) {
         this.injected = true;
         ((RegisterDontStoreOnGoldenFragment_GeneratedInjector)this.generatedComponent()).injectRegisterDontStoreOnGoldenFragment((RegisterDontStoreOnGoldenFragment)UnsafeCasts.unsafeCast(this));
      }
   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      this.ensureContextWrapper();
      if (!this.injected) {
         this.injected = true;
         ((RegisterDontStoreOnGoldenFragment_GeneratedInjector)this.generatedComponent()).injectRegisterDontStoreOnGoldenFragment((RegisterDontStoreOnGoldenFragment)UnsafeCasts.unsafeCast(this));
      }
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
      FragmentRegisterDontStoreOnGoldenBinding binding = (FragmentRegisterDontStoreOnGoldenBinding)DataBindingUtil.inflate(inflater, com.lockystar.ariane.R.layout.fragment_register_dont_store_on_golden, group, false);
      // The activity is the store owner, so this instance lives as long as the activity and
      // outlasts this fragment's view.
      binding.viewModel = this.viewModel = (RegisterViewModel)(new ViewModelProvider(this.requireActivity())).get(RegisterViewModel.class);
      // mark the view model variable dirty and request a rebind
      synchronized (binding) {
         binding.dirtyFlags |= 1L;
      }
      binding.notifyPropertyChanged(11);
      binding.requestRebind();
      binding.setLifecycleOwner(this);
      this._eventBus.register(this);
      this._eventBus.dispatch(setIndicatorDot(true, this.getActivity().findViewById(com.lockystar.ariane.R.id.indicator_dot_3), true));
      MaterialButton submitButton = binding.submitButton;
      // Built with selector 0 and the submit button, so checkbox changes are handled against that
      // button.
      CheckedChangeListener checkedListener = new CheckedChangeListener(0, submitButton);
      binding.checkbox.setOnCheckedChangeListener(checkedListener);
      // Observing with the view lifecycle owner drops the observer when the view is destroyed, so
      // a recreated view does not add a second one.
      this.viewModel.dontStoreEvents.observe(this.getViewLifecycleOwner(), new FragmentObserver(7, this));
      return binding.getRoot();
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      // Child inflation goes through a Hilt context wrapper so views inflated here get this
      // fragment's Hilt context.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }
}
