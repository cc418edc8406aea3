package cyd.boskoop;

import cyd.boskoop.activities.ChangePasswordActivity_GeneratedInjector;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The activity component type. Each activity's _GeneratedInjector is listed here, so an activity
 * left out would get no field injection. The other interfaces let Hilt take the default view model
 * factory and the fragment and view component builders from it.
 */
public abstract class BoskoopApp_HiltComponents$ActivityC implements
    BridgeClientActivity_GeneratedInjector,
    BridgeServerActivity_GeneratedInjector,
    CallbackActivity_GeneratedInjector,
    ChangePasswordActivity_GeneratedInjector,
    DriveActivity_GeneratedInjector,
    ExternalFileActivity_GeneratedInjector,
    MainActivity_GeneratedInjector,
    RegisterActivity_GeneratedInjector,
    SignInActivity_GeneratedInjector,
    SignUpActivity_GeneratedInjector,
    StartActivity_GeneratedInjector, ActivityComponent,
    DefaultViewModelFactories.ActivityEntryPoint,
    HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    ViewComponentManager.ViewComponentBuilderEntryPoint,
    GeneratedComponent {
}
