/*
 * Drives the main registration form: name, email, phone, password and confirmation inputs bound to
 * a RegisterViewModel shared through the activity. onCreateView inflates the data-bound layout,
 * lights the first indicator dot, grabs each edit text and attaches per-field watchers. It also
 * observes the view model's register, validity, loading and error LiveData. validatePasswordFields
 * sets the password error messages and then asks the view model to revalidate. onResume and
 * onPause set and clear the dot, and onAttach performs one-time Hilt injection behind a lazily
 * built component manager.
 */
package cyd.boskoop.fragments.register;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import cyd.boskoop.service.UserAssertService;
import cyd.boskoop.viewmodels.RegisterViewModel;

import dagger.hilt.android.AndroidEntryPoint;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import unnamed.BaseFragment;
import unnamed.BindingFieldWatcher;
import androidx.databinding.DataBindingUtil;
import unnamed.CheckedChangeListener;
import unnamed.ContactListObserver;
import unnamed.EventDispatcher2;
import unnamed.FragmentObserver;
import unnamed.FragmentRegisterBinding;
import unnamed.KeyData;
import unnamed.ObserverBinding;
import unnamed.SettingsProvider;
import unnamed.UserAssertHolder;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

@AndroidEntryPoint
public class RegisterFragment extends BaseFragment implements GeneratedComponentManagerHolder {
   /**
    * Held as UserAssertHolder but cast to UserAssertService at every use, so the injected object
    * must be a UserAssertService or the cast throws ClassCastException.
    */
   UserAssertHolder _assertService;
   EventDispatcher2 _eventBus;
   SettingsProvider _secureSettings;

   public ContextWrapper contextWrapper;
   public boolean contextFixDisabled;
   public final Object componentLock;
   public volatile FragmentComponentManager fragmentComponentManager;
   public boolean injected;
   /**
    * These five are filled from the input layouts in onCreateView; getEditText can return null, so
    * each may be null.
    */
   public TextInputEditText confirmPasswordInput;
   public TextInputEditText emailInput;
   public TextInputEditText nameInput;
   public TextInputEditText passwordInput;
   public TextInputEditText phoneInput;
   public RegisterViewModel viewModel;

   public RegisterFragment() {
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

   /**
    * Runs two checks in order against fresh reads of formLiveData. Equal non-empty password and
    * confirmation clear both layouts; otherwise both show the mismatch message. A password that
    * then fails hasMinimumLength has its layout's error replaced by the length message, while the
    * confirmation keeps whatever the first check set. Example: with "ab" and "ac", both layouts
    * first show the mismatch, and if "ab" is too short the password layout switches to the length
    * message. Finally the view model's validateFields runs.
    */
   public static void validatePasswordFields(RegisterFragment fragment, TextInputLayout confirmLayout, TextInputLayout passwordLayout) {
      UserAssertHolder assertService = fragment._assertService;
      KeyData form = (KeyData)fragment.viewModel.formLiveData.getValue();
      String password = form.password;
      form = (KeyData)fragment.viewModel.formLiveData.getValue();
      String confirmPassword = form.passwordConfirmation;
      if (((UserAssertService)assertService).areEqualNonEmpty(password, confirmPassword)) {
         passwordLayout.setError(null);
         confirmLayout.setError(null);
      } else {
         passwordLayout.setError(fragment.getString(com.lockystar.ariane.R.string.error_passwords));
         confirmLayout.setError(fragment.getString(com.lockystar.ariane.R.string.error_passwords));
      }

      assertService = fragment._assertService;
      password = ((KeyData)fragment.viewModel.formLiveData.getValue()).password;
      if (!((UserAssertService)assertService).hasMinimumLength(password)) {
         passwordLayout.setError(fragment.getString(com.lockystar.ariane.R.string.error_password));
      }

      fragment.viewModel.validateFields();
   }

   @Override
   public final void onPause() {
      super.onPause();
      // Clears indicator_dot_1 with false flags, the counterpart of onResume and onCreateView.
      this._eventBus.dispatch(setIndicatorDot(false, this.getActivity().findViewById(com.lockystar.ariane.R.id.indicator_dot_1), false));
   }

   @Override
   public final void onResume() {
      super.onResume();
      this._eventBus.dispatch(setIndicatorDot(true, this.getActivity().findViewById(com.lockystar.ariane.R.id.indicator_dot_1), true));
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
      // Double-checked locking: the unlocked read avoids the lock once the manager is built, and
      // the second read inside stops two threads from each building one.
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
      // Returns null after detach unless the context fix is disabled, in which case the wrapper
      // built earlier is returned.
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
      // The precondition holds only when the wrapper is still null or belongs to the activity now
      // attaching. A different activity means the fragment was kept across hosts, and checkState
      // throws.
      if (wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity) {
         sameActivity = true;
      } else {
         sameActivity = false;
      }

      Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.ensureContextWrapper();
      // Whichever overload runs first injects; the flag makes the other skip, and it is never
      // reset, so a later reattach does not inject again.
      if (!this.injected) {
         this.injected = true;
         ((RegisterFragment_GeneratedInjector)this.generatedComponent()).injectRegisterFragment((RegisterFragment)UnsafeCasts.unsafeCast(this));
      }
   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      this.ensureContextWrapper();
      if (!this.injected) {
         this.injected = true;
         ((RegisterFragment_GeneratedInjector)this.generatedComponent()).injectRegisterFragment((RegisterFragment)UnsafeCasts.unsafeCast(this));
      }
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
      FragmentRegisterBinding binding = (FragmentRegisterBinding)DataBindingUtil.inflate(inflater, com.lockystar.ariane.R.layout.fragment_register, group, false);
      this._eventBus.register(this);
      // Activity-scoped, so every registration step asking the same activity gets this instance
      // and its form state.
      this.viewModel = (RegisterViewModel)(new ViewModelProvider(this.requireActivity())).get(RegisterViewModel.class);
      NavController navController = NavHostFragment.findNavController(this);
      binding.viewModel = this.viewModel;
      // mark the view model variable dirty and request a rebind
      synchronized (binding) {
         binding.dirtyFlags |= 4L;
      }
      binding.notifyPropertyChanged(11);
      binding.requestRebind();
      // setLifecycleOwner(this) lets LiveData bound in the layout refresh the views while this
      // fragment is active.
      binding.setLifecycleOwner(this);
      this._eventBus.dispatch(setIndicatorDot(true, this.getActivity().findViewById(com.lockystar.ariane.R.id.indicator_dot_1), true));
      // The casts assume each layout holds a TextInputEditText; a null edit text passes the cast
      // and is handled by the checks below.
      this.emailInput = (TextInputEditText)binding.emailLayout.getEditText();
      this.passwordInput = (TextInputEditText)binding.passwordLayout.getEditText();
      this.confirmPasswordInput = (TextInputEditText)binding.confirmPasswordLayout.getEditText();
      this.nameInput = (TextInputEditText)binding.nameLayout.getEditText();
      this.phoneInput = (TextInputEditText)binding.phoneLayout.getEditText();
      // The nav controller found above is handed to this observer together with the fragment and
      // selector 2.
      this.viewModel.registerEvents.observe(this.getViewLifecycleOwner(), new ObserverBinding(this, navController, 2));
      CguLinkClickListener cguListener = new CguLinkClickListener(this);
      binding.cguLink.setOnClickListener(cguListener);
      MaterialButton submitButton = binding.submitButton;
      // Validity updates go to an ObserverBinding holding the binding and the submit button.
      this.viewModel.validLiveData.observe(this.getViewLifecycleOwner(), new ObserverBinding(this, binding, submitButton));
      // On this screen the checkbox listener gets selector 1 and the fragment itself rather than a
      // button.
      CheckedChangeListener checkedListener = new CheckedChangeListener(1, this);
      binding.checkbox.setOnCheckedChangeListener(checkedListener);
      // Name, email and phone share FieldValidationWatcher, told apart by 0, 1 and 2.
      // Each is attached only when its edit text exists.
      TextView input = this.nameInput;
      if (input != null) {
         FieldValidationWatcher emailWatcher = new FieldValidationWatcher(this, 0);
         input.addTextChangedListener(emailWatcher);
      }

      input = this.emailInput;
      if (input != null) {
         FieldValidationWatcher passwordWatcher = new FieldValidationWatcher(this, 1);
         input.addTextChangedListener(passwordWatcher);
      }

      input = this.phoneInput;
      if (input != null) {
         FieldValidationWatcher confirmWatcher = new FieldValidationWatcher(this, 2);
         input.addTextChangedListener(confirmWatcher);
      }

      // Observers here all use the view lifecycle owner, so they are removed with the view and not
      // stacked when it is recreated.
      this.viewModel.loadingLiveData.observe(this.getViewLifecycleOwner(), new FragmentObserver(8, this));
      input = this.passwordInput;
      if (input != null) {
         // Password and confirmation use BindingFieldWatcher instead, keyed 0 and 1 and given the binding.
         BindingFieldWatcher nameWatcher = new BindingFieldWatcher(this, binding, 0);
         input.addTextChangedListener(nameWatcher);
      }

      input = this.confirmPasswordInput;
      if (input != null) {
         BindingFieldWatcher phoneWatcher = new BindingFieldWatcher(this, binding, 1);
         input.addTextChangedListener(phoneWatcher);
      }

      // Error events reach a ContactListObserver built with selector 8 and the fragment.
      this.viewModel.errorLiveData.observe(this.getViewLifecycleOwner(), new ContactListObserver(8, this));
      return binding.getRoot();
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      // Child views inflated here get a Hilt wrapper of the inflater's context.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }
}
