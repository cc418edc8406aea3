/*
 * Runs the welcome and account-recovery flow inside a navigation host. onCreate injects through
 * initOnCreate, registers with the event bus, and inflates activity_welcome after checking its
 * indicator views and nav host. It then picks the first destination from intent extras: the
 * recover-email screen for start_fragment, the new-password screen after importing an unencrypted
 * profile, or the welcome page on a plain first creation. onDestroy undoes the event-bus
 * registration. The two MainThreadOnly methods show error dialogs and update the page indicator.
 */
package cyd.boskoop;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.lockystar.ariane.R;

import cyd.boskoop.models.EncryptUser;
import cyd.boskoop.models.UserProfile;
import cyd.boskoop.viewmodels.RecoverAccountViewModel;
import cyd.boskoop.viewmodels.WelcomeViewModel;

import dagger.hilt.android.AndroidEntryPoint;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import javax.inject.Inject;

import unnamed.AlertDialogBuilder;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import unnamed.EventDispatcher2;
import unnamed.IndicatorEvent;
import unnamed.IntTuple;
import unnamed.KeyData;
import unnamed.LayoutHolder;
import unnamed.MainThreadOnly;
import androidx.lifecycle.ViewModelProvider;
import unnamed.SecurityUtils;
import unnamed.ThrowHelper;
import androidx.viewbinding.ViewBindings;

@AndroidEntryPoint
public class SignUpActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
	public volatile ActivityComponentManager componentManagerCache;

	static
	{
		String className = SignUpActivity.class.getName();
		SecurityUtils.logDebug("Loading class ", className, className);
	}

	/**
	 * Set only after every required view is found. setIndicatorPaginationVisbility reads it, so
	 * that method must not run before onCreate completes.
	 */
	public LayoutHolder binding;
	public final Object componentLock = new Object();
	public boolean injected = false;
	SavedStateHandleHolder savedStateHandleHolder;

	@Inject
	EventDispatcher2 _eventBus;

	public WelcomeViewModel welcomeViewModel;

	public SignUpActivity()
	{
		addOnContextAvailableListener(context -> inject());
	}

	@Override
	public final ActivityComponentManager componentManager() {
		if (componentManagerCache == null) {
			synchronized (componentLock) {
				if (componentManagerCache == null) {
					componentManagerCache = new ActivityComponentManager(this);
				}
			}
		}
		return componentManagerCache;
	}

	public final void initOnCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
		if (savedStateHandleHolder.isInvalid()) {
			savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
		}
	}

	@Override
	public final Object generatedComponent() {
		return this.componentManager().generatedComponent();
	}

	public void inject() {
		if (!injected) {
			injected = true;
			((SignUpActivity_GeneratedInjector) generatedComponent()).injectSignUpActivity(this);
		}
	}

	@Override
	public final ViewModelProvider.Factory getDefaultViewModelProviderFactory()
	{
		return DefaultViewModelFactories.getActivityFactory(
				this, super.getDefaultViewModelProviderFactory());
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		initOnCreate(savedInstanceState);

		this._eventBus.register(this);
		// Kept so that the recovery view model below comes from the same activity-scoped provider
		// and Hilt-aware factory.
		ViewModelProvider viewModelProvider = new ViewModelProvider(this);
		this.welcomeViewModel = (WelcomeViewModel) viewModelProvider.get(WelcomeViewModel.class);

		View view = getLayoutInflater().inflate(R.layout.activity_welcome, null, false);
		// Same missing-view tracking: missingId advances to each ID just before its lookup. If
		// indicator_dot_2 is absent, the message names indicator_dot_2 even though the container
		// and first dot were found.
		int missingId = R.id.indicator_container;
		LinearLayout indicatorContainer = (LinearLayout) ViewBindings.findChildViewById(view, R.id.indicator_container);
		if (indicatorContainer != null) {
			missingId = R.id.indicator_dot_1;
			if (ViewBindings.findChildViewById(view, R.id.indicator_dot_1) != null) {
				missingId = R.id.indicator_dot_2;
				if (ViewBindings.findChildViewById(view, R.id.indicator_dot_2) != null) {
					missingId = R.id.indicator_dot_3;
					if (ViewBindings.findChildViewById(view, R.id.indicator_dot_3) != null) {
						missingId = R.id.nav_welcome_fragment;
						if ((FragmentContainerView) ViewBindings.findChildViewById(view, R.id.nav_welcome_fragment) != null) {
							ConstraintLayout root = (ConstraintLayout) view;
							this.binding = new LayoutHolder(root, indicatorContainer);
							setContentView(root);

							String tag = "cyd.boskoop.SignUpActivity";
							Log.d(tag, "WelcomeActivity onCreate() called");

							Intent intent = getIntent();
							String startFragment = getIntent().getStringExtra("start_fragment");
							// Runs whenever the extra is present, including after recreation. It
							// flags a back handler on the view model and jumps to the
							// recover-account email screen.
							if (startFragment != null) {
								this.welcomeViewModel.backHandlerRequested.setValue(true);
								NavController navController = ((NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_welcome_fragment)).getNavController();
								navController.navigate(R.id.action_welcomePageFragment_to_recoverAccountEmailFragment, (Bundle) null, null);
							}

							// A profile JSON in this extra takes priority over the default welcome
							// navigation. If start_fragment is also set, both navigations run in
							// turn.
							String importProfile = null;
							if(intent != null) {
								importProfile = intent.getStringExtra("importProfileUncrypted");
							}

							if(importProfile != null) {
								NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_welcome_fragment);
								RecoverAccountViewModel recoverAccountViewModel = (RecoverAccountViewModel) viewModelProvider.get(RecoverAccountViewModel.class);
								KeyData model = new KeyData();
								// The form is reset to a freshly constructed KeyData before the
								// import.
								recoverAccountViewModel.formLiveData.setValue(model);
								EncryptUser encryptUserImport = null;

								UserProfile userProfile = null;
								// The JSON is first read as an EncryptUser. When that yields an
								// object with no user profile, the same text is read again as a
								// bare UserProfile and wrapped in a new EncryptUser. If the first
								// parse returns null, importAccount receives null.
								encryptUserImport = recoverAccountViewModel.gson.fromJson(importProfile, EncryptUser.class);
								if(encryptUserImport != null && encryptUserImport.getUserProfil() == null) {
									userProfile = recoverAccountViewModel.gson.fromJson(importProfile, UserProfile.class);
									if(userProfile != null) {
										encryptUserImport = new EncryptUser();
										encryptUserImport.setUserProfil(userProfile);
									}
								}
								recoverAccountViewModel.importAccount(this, encryptUserImport);
								// Navigates to the new-password screen once importAccount has
								// returned.
								navHostFragment.getNavController().navigate(R.id.navigate_to_new_password, (Bundle) null, null);
							} else if(savedInstanceState == null && startFragment == null) {
								NavController navController = ((NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_welcome_fragment)).getNavController();
								navController.navigate(R.id.navigate_to_welcome, (Bundle) null, null);
							}
							Log.d(tag, "exit onCreate");
							return;
						}
					}
				}
			}
		}
		ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
	}

	@Override
	public final void onDestroy()
	{
		// Unregisters before super.onDestroy, pairing the register call in onCreate, then clears
		// the Hilt holder.
		this._eventBus.unregister(this);
		super.onDestroy();
		if (savedStateHandleHolder != null) {
			savedStateHandleHolder.clear();
		}
	}

	/**
	 * Shows a non-cancelable dialog. model.first is the title string ID, and model.second is a
	 * format string ID filled with model.third as its only argument; for example, a format with
	 * one %s gets model.third in its place. The close button gets a null listener.
	 */
	@MainThreadOnly
	public void onDialogErrorEvent(IntTuple model) {
		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		builder.title = this.getString(model.first);
		builder.showTitle = true;
		builder.message = this.getString(model.second, new Object[] {model.third});
		builder.messageTextSize = 15.0f;
		builder.positiveButtonText = this.getString(R.string.close);
		builder.positiveButtonListener = null;
		builder.cancelable = false;
		builder.show();
	}

	/**
	 * Shows or hides binding.layout according to visible, using GONE so it frees its space. It
	 * gives the event's dot the active or inactive drawable according to active. binding must
	 * already be set by onCreate.
	 */
	@MainThreadOnly
	public void setIndicatorPaginationVisbility(IndicatorEvent dialogModel) {
		this.binding.layout.setVisibility(dialogModel.visible ? View.VISIBLE : View.GONE);
		dialogModel.dot.setBackground(
				AppCompatResources.getDrawable(this, dialogModel.active ? R.drawable.indicator_dot_active : R.drawable.indicator_dot_inactive));
	}
}
