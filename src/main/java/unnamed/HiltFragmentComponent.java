/*
 * Gathers the member-injection interfaces of 29 fragments into one abstract Hilt fragment
 * component type. Because it implements each fragment's _GeneratedInjector, the component Hilt
 * builds for a fragment can be cast to that fragment's injector to have its fields filled. It also
 * extends FragmentComponent, which sets its place in Hilt's component hierarchy, and
 * GeneratedComponent, Hilt's marker for generated components. Two entry points complete it: one
 * supplies the fragment's default ViewModel factories, and one builds view components for views
 * attached to a fragment.
 */
package unnamed;

import cyd.boskoop.fragments.AlreadyAccountFragment_GeneratedInjector;
import cyd.boskoop.fragments.BridgeClientFragmentAskProfilePassword_GeneratedInjector;
import cyd.boskoop.fragments.BridgeClientFragmentConfirmationNumber_GeneratedInjector;
import cyd.boskoop.fragments.BridgeClientFragment_GeneratedInjector;
import cyd.boskoop.fragments.BridgeServerStartFragment_GeneratedInjector;
import cyd.boskoop.fragments.BridgeServerValidationCodeFragment_GeneratedInjector;
import cyd.boskoop.fragments.ContactFragment_GeneratedInjector;
import cyd.boskoop.fragments.DriveFragment_GeneratedInjector;
import cyd.boskoop.fragments.EditContactFragment_GeneratedInjector;
import cyd.boskoop.fragments.GoogleCredsFragment_GeneratedInjector;
import cyd.boskoop.fragments.ImportFileToDriveFragment_GeneratedInjector;
import cyd.boskoop.fragments.LanguageFragment_GeneratedInjector;
import cyd.boskoop.fragments.LoginFragment_GeneratedInjector;
import cyd.boskoop.fragments.ProfilFragment_GeneratedInjector;
import cyd.boskoop.fragments.RecipientFragment_GeneratedInjector;
import cyd.boskoop.fragments.SampleFragment_GeneratedInjector;
import cyd.boskoop.fragments.SettingFragment_GeneratedInjector;
import cyd.boskoop.fragments.ShareFileByAppFragment_GeneratedInjector;
import cyd.boskoop.fragments.ShareFileFragment_GeneratedInjector;
import cyd.boskoop.fragments.UpdateProfilFragment_GeneratedInjector;
import cyd.boskoop.fragments.WelcomeFragment_GeneratedInjector;
import cyd.boskoop.fragments.recoverAccount.LostAccountAccessFragment_GeneratedInjector;
import cyd.boskoop.fragments.recoverAccount.RecoverAccountEmailFragment_GeneratedInjector;
import cyd.boskoop.fragments.recoverAccount.RecoverAccountPasswordFragment_GeneratedInjector;
import cyd.boskoop.fragments.recoverAccount.RecoverAccountSuccessFragment_GeneratedInjector;
import cyd.boskoop.fragments.register.RegisterDontStoreOnGoldenFragment_GeneratedInjector;
import cyd.boskoop.fragments.register.RegisterFragment_GeneratedInjector;
import cyd.boskoop.fragments.register.RegisterSaveChoiceFragment_GeneratedInjector;
import cyd.boskoop.fragments.register.RegisterStoreOnGoldenFragment_GeneratedInjector;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The body is empty because every member comes from the implemented interfaces. Being abstract,
 * the class needs a concrete subclass before any component instance exists. A fragment whose
 * injector is not in this list cannot be cast to from here, so adding an injected fragment means
 * adding its injector interface. The order of the list has no effect.
 */
public abstract class HiltFragmentComponent implements
    AlreadyAccountFragment_GeneratedInjector,
    BridgeClientFragmentAskProfilePassword_GeneratedInjector,
    BridgeClientFragmentConfirmationNumber_GeneratedInjector,
    BridgeClientFragment_GeneratedInjector,
    BridgeServerStartFragment_GeneratedInjector,
    BridgeServerValidationCodeFragment_GeneratedInjector,
    ContactFragment_GeneratedInjector,
    DriveFragment_GeneratedInjector,
    EditContactFragment_GeneratedInjector,
    GoogleCredsFragment_GeneratedInjector,
    ImportFileToDriveFragment_GeneratedInjector,
    LanguageFragment_GeneratedInjector,
    LoginFragment_GeneratedInjector,
    ProfilFragment_GeneratedInjector,
    RecipientFragment_GeneratedInjector,
    SampleFragment_GeneratedInjector,
    SettingFragment_GeneratedInjector,
    ShareFileByAppFragment_GeneratedInjector,
    ShareFileFragment_GeneratedInjector,
    UpdateProfilFragment_GeneratedInjector,
    WelcomeFragment_GeneratedInjector,
    LostAccountAccessFragment_GeneratedInjector,
    RecoverAccountEmailFragment_GeneratedInjector,
    RecoverAccountPasswordFragment_GeneratedInjector,
    RecoverAccountSuccessFragment_GeneratedInjector,
    RegisterDontStoreOnGoldenFragment_GeneratedInjector,
    RegisterFragment_GeneratedInjector,
    RegisterSaveChoiceFragment_GeneratedInjector,
    RegisterStoreOnGoldenFragment_GeneratedInjector, FragmentComponent,
    DefaultViewModelFactories.FragmentEntryPoint,
    ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
    GeneratedComponent {
}
