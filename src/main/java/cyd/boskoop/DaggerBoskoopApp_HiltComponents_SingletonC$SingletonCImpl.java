/*
 * Wires the application's singleton object graph. The constructor fills the Provider2 fields in
 * three passes, and the entry methods then either resolve one of those fields with get() or build
 * a fresh object tree by calling sibling factory methods. Shared objects such as the event bus,
 * secure settings, user manager, token list and callback manager are read from fields. Managers
 * like FileManager, TokenManager and ContactManager are constructed anew on every call. Each drive
 * login service is assembled from a callback manager, browser opener, code parser, strategy and
 * token requestor, then handed to the matching static client binding, and child component builders
 * receive this instance to reach the same fields.
 */
package cyd.boskoop;

import com.google.gson.Gson;

import cyd.boskoop.deepaction.DeepActionBuilder;
import cyd.boskoop.deepaction.ImportContactDeepAction;
import cyd.boskoop.deepaction.VerifyAccountDeepAction;
import cyd.boskoop.di.BoskoopSingletonProvider;
import cyd.boskoop.di.KotlinSingletonProvider;
import cyd.boskoop.drives.desktop.DesktopDriveStrategy;
import cyd.boskoop.drives.google.GoogleDriveStrategy;
import cyd.boskoop.drives.microsoft.OneDriveStrategy;
import cyd.boskoop.managers.AccountManager;
import cyd.boskoop.managers.ContactManager;
import cyd.boskoop.managers.EncryptedFileManager;
import cyd.boskoop.managers.ExportManager;
import cyd.boskoop.managers.FileManager;
import cyd.boskoop.managers.RegexManager;
import cyd.boskoop.managers.TempFileImportManager;
import cyd.boskoop.managers.TempFileManager;
import cyd.boskoop.managers.TokenManager;
import cyd.boskoop.service.BrowserOpener;
import cyd.boskoop.service.ToastService;
import cyd.boskoop.service.UserAssertService;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import digit.apimanagement.interfaces.Nextcloud;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import unnamed.DesktopActivity;
import unnamed.AccessTokenRequestor;
import unnamed.AesKeyManager;
import cyd.boskoop.service.interfaces.IAppKeyProvider;
import unnamed.AuthorizationCodeParser;
import unnamed.CachedProvider;
import unnamed.CallBackProvider;
import unnamed.CombinedFactory;
import unnamed.ComponentHolder;
import unnamed.DeepAction;
import unnamed.DesktopPlatform;
import unnamed.DriveLoginService;
import unnamed.DualArgFactory;
import unnamed.EncryptedPayload;
import unnamed.EventDispatcher2;
import unnamed.GlobalExceptionHandler;
import unnamed.GoogleDriveApi;
import unnamed.GoogleDriveProvider;
import unnamed.Marker;
import unnamed.EventDispatcher;
import unnamed.AccountKey;
import unnamed.HttpProtocolException;
import unnamed.IndexedTripleArgFactory;
import unnamed.KeyCodec;
import unnamed.KeyFactories;
import unnamed.ModuleFactory;
import unnamed.NoArgFactory;
import unnamed.OctArgFactory;
import unnamed.OneDriveApi;
import unnamed.OneDriveIdentifier;
import unnamed.AccountRepository;
import unnamed.Provider2;
import unnamed.ProviderSet;
import unnamed.ProvisionChecks;
import unnamed.QuadArgFactory;
import unnamed.SettingsProvider;
import unnamed.SecureSettingsFactory;
import unnamed.SingleArgFactory;
import unnamed.SingletonComponent;
import unnamed.TokenFactories;
import unnamed.TokenStore;
import unnamed.TripleArgFactory;
import unnamed.UrlConnectionFactory;
import unnamed.ViewModelFactory2;
import unnamed.UserManagerInterface;
import unnamed.VerifyAccountType;

/**
 * Public: DriveClientProvider and DeepActionProvider call its entry point methods by reflection.
 */
public final class DaggerBoskoopApp_HiltComponents_SingletonC$SingletonCImpl extends SingletonComponent {
  /**
   * Every Provider2 field below is null until the initialize pass that assigns it has run, so a
   * factory built from a field must be created after that field is set or it captures null.
   */
  Provider2 accessStateProvider;
  Provider2 accountManagerProvider;
  Provider2 bindAppKeyManagerProvider;
  Provider2 bindAppKeyProvider;
  Provider2 bindBridgeManagerProvider;
  Provider2 bindEventBusProvider;
  Provider2 bindFormatterProvider;
  Provider2 bindOrganizationManagerProvider;
  Provider2 bindSecureSettingsProvider;
  Provider2 bindTokenListProvider;
  Provider2 bindsGlobalExceptionHandlerProvider;
  Provider2 bridgeManagerProvider;
  Provider2 browserOpenerProvider;
  Provider2 callBackManagerProvider;
  Provider2 chooserManagerProvider;
  Provider2 contactManagerProvider;
  Provider2 csrServiceProvider;
  Provider2 desktopDriveStrategyProvider;
  Provider2 desktopProvider;
  Provider2 desktopServiceProvider;
  Provider2 driveIDentifierProvProvider;
  Provider2 encryptedFileManagerProvider;
  Provider2 encryptedSharedPrefsHelperProvider;
  Provider2 exportManagerProvider;
  Provider2 fileManagerProvider;
  Provider2 googleDriveProvider;
  Provider2 googleDriveStrategyProvider;
  Provider2 kemKeyUpgradeProvider;
  Provider2 lockystarRequestAuthenticatorProvider;
  Provider2 nextcloudDriveStrategyProvider;
  Provider2 nextcloudProvider;
  Provider2 oneDriveProvider;
  Provider2 oneDriveStrategyProvider;
  Provider2 organizationManagerProvider;
  Provider2 provideApplicationProvider;
  Provider2 provideApplicationStateProvider;
  Provider2 provideCallbackManagerProvider;
  Provider2 provideContextProvider;
  Provider2 provideDefaultToolProvider;
  Provider2 provideGoldenRequestorProvider;
  Provider2 provideKeyUpgradesProvider;
  Provider2 providePQDigitEncryptManagerProvider;
  Provider2 provideRsaKeyManagerBCProvider;
  Provider2 setOfIDisplayPathStrategyProvider;
  Provider2 setOfIDriveIdentifierProvider;
  Provider2 signingKeyUpgradeProvider;
  Provider2 tempFileImportManagerProvider;
  Provider2 tempFileManagerProvider;
  Provider2 timeServiceProvider;
  Provider2 toastServiceProvider;
  Provider2 tokenManagerProvider;
  Provider2 userAssertServiceProvider;
  /**
   * Holds the bare user-manager factory. The CachedProvider wrapper around it is kept in
   * userManagerProvider2, which is the field every other factory and entry method reads.
   */
  Provider2 userManagerProvider;
  Provider2 userManagerProvider2;
  /**
   * Set by the field initializer before the constructor body runs, so it is ready when the child
   * component builders are created.
   */
  private final DaggerBoskoopApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl = this;
  /**
   * Kept because the direct-construction methods call
   * ApplicationContextModule_ProvideContextFactory.provideContext with it on every call, instead
   * of going through provideContextProvider.
   */
  final ApplicationContextModule applicationContextModule;

  /**
   * The passes must run in this order: initialize2 reads fields set by initialize, such as
   * provideContextProvider, fileManagerProvider and organizationManagerProvider, and initialize3
   * reads csrServiceProvider and userManagerProvider2.
   */
  public DaggerBoskoopApp_HiltComponents_SingletonC$SingletonCImpl(ApplicationContextModule applicationContextModule,
      KotlinSingletonProvider provider) {
    this.applicationContextModule = applicationContextModule;
    initialize(applicationContextModule, provider);
    initialize2(applicationContextModule, provider);
    initialize3(applicationContextModule, provider);
  }

  private void initialize(ApplicationContextModule module, KotlinSingletonProvider provider) {
    // The method reference adapts the module's context factory to Provider2. The context provider
    // is the root that most later factories depend on, so it is assigned first.
    Provider2 contextFactory = this.provideContextProvider = ApplicationContextModule_ProvideContextFactory.create(module)::get;
    // The event bus is built from the context and then wrapped, and the exception-handler provider
    // on the next line is built on top of it.
    Provider2 eventBus = this.bindEventBusProvider = CachedProvider.of(new SingleArgFactory(contextFactory, 1));
    bindsGlobalExceptionHandlerProvider = CachedProvider.of(new SingleArgFactory(eventBus, 3));
    Provider2 appKey = this.bindAppKeyProvider = CachedProvider.of(KeyFactories.APP_KEY_FACTORY);
    // Built on the cached app key but left unwrapped; the trailing integer is passed to the
    // factory along with its single dependency.
    this.encryptedSharedPrefsHelperProvider = new SingleArgFactory(appKey, 10);
    // Re-reads the field assigned at the top of the method; it holds the same value as
    // contextFactory.
    Provider2 provideContextProvider = this.provideContextProvider;
    this.bindAppKeyManagerProvider = CachedProvider.of(new SingleArgFactory(provideContextProvider, 0));
    Provider2 rsaKeyManager = this.provideRsaKeyManagerBCProvider = CachedProvider.of(KeyFactories.RSA_KEY_MANAGER_FACTORY);
    SingleArgFactory defaultTool = new SingleArgFactory(rsaKeyManager, 4);
    provideDefaultToolProvider = defaultTool;
    Provider2 provideContextProvider1 = this.provideContextProvider;
    SingleArgFactory fileManager = new SingleArgFactory(provideContextProvider1, 12);
    fileManagerProvider = fileManager;
    Provider2 bindAppKeyProvider = this.bindAppKeyProvider;
    SingleArgFactory formatter = new SingleArgFactory(bindAppKeyProvider, 2);
    bindFormatterProvider = formatter;
    // The encrypted file manager factory takes the file manager and formatter factories created
    // just above, so those two must exist before this line.
    TripleArgFactory encryptedFileManager = new TripleArgFactory(fileManager, formatter, provideContextProvider1);
    encryptedFileManagerProvider = encryptedFileManager;
    ModuleFactory pqDigitEncryptManager = new ModuleFactory(4, defaultTool);
    providePQDigitEncryptManagerProvider = pqDigitEncryptManager;
    Provider2 bindEventBusProvider = this.bindEventBusProvider;
    // The user manager depends on the default tool, file manager, encrypted file manager, event
    // bus and PQ encrypt manager factories. It is wrapped once here, and the wrapped form is
    // stored on the next line for all other consumers.
    Provider2 userManager = CachedProvider.of(userManagerProvider = new ViewModelFactory2(defaultTool, fileManager, encryptedFileManager, bindEventBusProvider, pqDigitEncryptManager));
    this.userManagerProvider2 = userManager;
    SingleArgFactory requestAuthenticator = new SingleArgFactory(userManager, 14);
    this.lockystarRequestAuthenticatorProvider = requestAuthenticator;
    Provider2 provideContextProvider2 = this.provideContextProvider;
    Provider2 encryptedSharedPrefsHelperProvider = this.encryptedSharedPrefsHelperProvider;
    Provider2 bindEventBusProvider1 = this.bindEventBusProvider;
    Provider2 bindAppKeyManagerProvider = this.bindAppKeyManagerProvider;
    Provider2 provideRsaKeyManagerBCProvider = this.provideRsaKeyManagerBCProvider;
    // Secure settings take seven inputs, including the cached user manager and the request
    // authenticator built just above. They must therefore come after both, and the golden
    // requestor below depends on this field in turn.
    this.bindSecureSettingsProvider = CachedProvider.of(new SecureSettingsFactory(provideContextProvider2, encryptedSharedPrefsHelperProvider,
        bindEventBusProvider1, bindAppKeyManagerProvider, userManager, provideRsaKeyManagerBCProvider, requestAuthenticator));
    bindTokenListProvider = CachedProvider.of(TokenFactories.TOKEN_LIST_FACTORY);
    Provider2 bindSecureSettingsProvider = this.bindSecureSettingsProvider;
    Provider2 lockystarRequestAuthenticatorProvider = this.lockystarRequestAuthenticatorProvider;
    // The golden requestor combines secure settings with the request authenticator. It feeds
    // csrService at the end of this pass and, in initialize2, the contact manager factory.
    this.provideGoldenRequestorProvider = new DualArgFactory(bindSecureSettingsProvider, lockystarRequestAuthenticatorProvider,
        0);
    Provider2 provideContextProvider3 = this.provideContextProvider;
    Provider2 bindEventBusProvider2 = this.bindEventBusProvider;
    provideCallbackManagerProvider = CachedProvider.of(callBackManagerProvider = new DualArgFactory(provideContextProvider3,
        bindEventBusProvider2, 1));
    Provider2 provideContextProvider4 = this.provideContextProvider;
    // The cast is needed because the assignment expression has the field's Provider2 type while
    // the local is typed SingleArgFactory.
    SingleArgFactory timeService = (SingleArgFactory) (timeServiceProvider = new SingleArgFactory(provideContextProvider4, 15));
    Provider2 bindEventBusProvider3 = this.bindEventBusProvider;
    // The raw combined factory is kept in accessStateProvider, and its wrapped form in
    // provideApplicationStateProvider.
    provideApplicationStateProvider = CachedProvider.of(accessStateProvider = new CombinedFactory(timeService, bindEventBusProvider3, 0));
    Provider2 provideGoldenRequestorProvider = this.provideGoldenRequestorProvider;
    SingleArgFactory csrService = new SingleArgFactory(provideGoldenRequestorProvider, 8);
    csrServiceProvider = csrService;
    Provider2 userManagerProvider2 = this.userManagerProvider2;
    // Left unwrapped here; initialize2 wraps it into bindOrganizationManagerProvider, which is why
    // that pass must follow this one.
    organizationManagerProvider = new CombinedFactory(userManagerProvider2, csrService);
  }

  private void initialize2(ApplicationContextModule module, KotlinSingletonProvider provider) {
    bindOrganizationManagerProvider = CachedProvider.of(organizationManagerProvider);
    // These four drive providers must be assigned before setOfIDriveIdentifierBuilder runs,
    // because the builder reads these fields directly.
    googleDriveProvider = CachedProvider.of(new ModuleFactory(1, provider));
    oneDriveProvider = CachedProvider.of(new ModuleFactory(3, provider));
    desktopProvider = CachedProvider.of(new ModuleFactory(0, provider));
    nextcloudProvider = CachedProvider.of(new ModuleFactory(2, provider));
    ProviderSet driveIdentifiers = setOfIDriveIdentifierBuilder(module, provider);
    setOfIDriveIdentifierProvider = driveIdentifiers;
    Provider2 provideContextProvider = this.provideContextProvider;
    // The identifier lookup is built from the Kotlin provider, the four-entry identifier set and
    // the application context.
    driveIDentifierProvProvider = CachedProvider.of(new TripleArgFactory(provider, driveIdentifiers, provideContextProvider));
    Provider2 provideContextProvider1 = this.provideContextProvider;
    bindBridgeManagerProvider = CachedProvider.of(bridgeManagerProvider = new SingleArgFactory(provideContextProvider1, 5));
    Provider2 fileManagerProvider = this.fileManagerProvider;
    Provider2 provideContextProvider2 = this.provideContextProvider;
    DualArgFactory tempFileManager = new DualArgFactory(fileManagerProvider, provideContextProvider2, 9);
    tempFileManagerProvider = tempFileManager;
    SingleArgFactory toastService = new SingleArgFactory(provideContextProvider2, 16);
    toastServiceProvider = toastService;
    Provider2 encryptedFileManagerProvider = this.encryptedFileManagerProvider;
    Provider2 providePQDigitEncryptManagerProvider = this.providePQDigitEncryptManagerProvider;
    Provider2 bindTokenListProvider = this.bindTokenListProvider;
    Provider2 userManagerProvider2 = this.userManagerProvider2;
    // The token manager factory combines the encrypted file manager, the PQ encrypt manager, the
    // cached token list and the user manager; the contact and account manager factories below
    // reuse it.
    QuadArgFactory tokenManager = new QuadArgFactory(encryptedFileManagerProvider, providePQDigitEncryptManagerProvider, bindTokenListProvider,
        userManagerProvider2, 6);
    tokenManagerProvider = tokenManager;
    Provider2 provideGoldenRequestorProvider = this.provideGoldenRequestorProvider;
    // The contact manager needs the temp file manager, toast service and token manager factories,
    // all created earlier in this pass.
    OctArgFactory contactManager = new OctArgFactory(provideContextProvider2, fileManagerProvider, tempFileManager, encryptedFileManagerProvider,
        userManagerProvider2, toastService, tokenManager, provideGoldenRequestorProvider);
    contactManagerProvider = contactManager;
    Provider2 provideDefaultToolProvider = this.provideDefaultToolProvider;
    Provider2 bindEventBusProvider = this.bindEventBusProvider;
    // The account manager factory reuses the contact and token manager factories from the lines
    // above, so it must stay after them.
    accountManagerProvider = new OctArgFactory(provideDefaultToolProvider, userManagerProvider2, fileManagerProvider,
        providePQDigitEncryptManagerProvider, contactManager, tokenManager, encryptedFileManagerProvider, bindEventBusProvider);
    userAssertServiceProvider = new NoArgFactory(9);
    exportManagerProvider = new SingleArgFactory(provideContextProvider2, 11);
    chooserManagerProvider = new SingleArgFactory(provideContextProvider2, 7);
    Provider2 bindSecureSettingsProvider = this.bindSecureSettingsProvider;
    // All four strategy factories share the context and secure settings providers; only the
    // trailing integer passed to DualArgFactory differs.
    googleDriveStrategyProvider = new DualArgFactory(provideContextProvider2, bindSecureSettingsProvider, 4);
    oneDriveStrategyProvider = new DualArgFactory(provideContextProvider2, bindSecureSettingsProvider, 7);
    nextcloudDriveStrategyProvider = new DualArgFactory(provideContextProvider2, bindSecureSettingsProvider, 6);
    desktopDriveStrategyProvider = new DualArgFactory(provideContextProvider2, bindSecureSettingsProvider, 3);
    // This line must follow the four strategy assignments, because
    // setOfIDisplayPathStrategyBuilder reads those fields; the resulting set then feeds
    // desktopServiceProvider.
    ProviderSet displayPathStrategies = (ProviderSet) (setOfIDisplayPathStrategyProvider = setOfIDisplayPathStrategyBuilder(module, provider));
    desktopServiceProvider = new SingleArgFactory(displayPathStrategies, 9);
    Provider2 fileManagerProvider1 = this.fileManagerProvider;
    Provider2 provideContextProvider3 = this.provideContextProvider;
    tempFileImportManagerProvider = new DualArgFactory(fileManagerProvider1, provideContextProvider3, 8);
    provideApplicationProvider = ApplicationContextModule_ProvideApplicationFactory.create(module)::get;
  }

  private void initialize3(ApplicationContextModule module, KotlinSingletonProvider provider) {
    Provider2 provideContextProvider = this.provideContextProvider;
    Provider2 userManagerProvider2 = this.userManagerProvider2;
    // The cast restores the concrete type from the Provider2-typed assignment expression, so the
    // value can be passed to CombinedFactory below.
    DualArgFactory kemKeyUpgrade = (DualArgFactory) (kemKeyUpgradeProvider = new DualArgFactory(provideContextProvider, userManagerProvider2, 5));
    Provider2 csrServiceProvider = this.csrServiceProvider;
    // Signing key upgrade needs csrServiceProvider, which is only set near the end of initialize.
    IndexedTripleArgFactory signingKeyUpgrade = (IndexedTripleArgFactory) (signingKeyUpgradeProvider = new IndexedTripleArgFactory(provideContextProvider, userManagerProvider2,
        csrServiceProvider, 6));
    // Both upgrade factories are combined into one provider; the trailing 1 is passed to
    // CombinedFactory along with them.
    provideKeyUpgradesProvider = new CombinedFactory(kemKeyUpgrade, signingKeyUpgrade, 1);
    browserOpenerProvider = new SingleArgFactory(provideContextProvider, 6);
  }

  /**
   * Fills the three app fields from the cached providers and returns the same instance it
   * received.
   */
  private BoskoopApp injectBoskoopApp2(BoskoopApp app) {
    app.globalExceptionHandler = (GlobalExceptionHandler) bindsGlobalExceptionHandlerProvider.get();
    app._eventBus = (EventDispatcher2) bindEventBusProvider.get();
    app._secureSettings = (SettingsProvider) bindSecureSettingsProvider.get();
    return app;
  }

  /**
   * Builds a fresh tree on every call. One call creates 7 FileManager instances: one directly, 4
   * inside contactManager() (its own, one via tempFileManager, one via encryptedFileManager, one
   * via tokenManager), one via tokenManager() and one via encryptedFileManager(). The same call
   * runs defaultToolProvider() 4 times.
   */
  public AccountManager accountManager() {
    Gson gson = BoskoopSingletonProvider.provideGson();
    // Each object returned by a static BoskoopSingletonProvider method passes through
    // ProvisionChecks.checkNotNull before it is used or returned, and the methods below follow the
    // same pattern.
    ProvisionChecks.checkNotNull(gson);
    ComponentHolder defaultTool = defaultToolProvider();
    UserManagerInterface userManager = (UserManagerInterface) userManagerProvider2.get();
    FileManager manager = fileManager();
    AccountRepository encryptManager = pQDigitEncryptManager();
    ContactManager manager1 = contactManager();
    TokenManager manager2 = tokenManager();
    EncryptedFileManager manager3 = encryptedFileManager();
    EventDispatcher2 eventBus = (EventDispatcher2) bindEventBusProvider.get();
    return new AccountManager(gson, defaultTool, userManager, manager, encryptManager, manager1, manager2, manager3, eventBus);
  }

  @Override
  public Marker<DesktopActivity> bindDesktopDriveClient() {
    Marker<DesktopActivity> client = BoskoopSingletonProvider.bindDesktopDriveClient(iDriveLoginServiceOfDesktopDrive(),
        ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule),
        exportManager());
    ProvisionChecks.checkNotNull(client);
    return client;
  }

  @Override
  public Marker<GoogleDriveApi> bindGoogleDriveClient() {
    Marker<GoogleDriveApi> client = BoskoopSingletonProvider.bindGoogleDriveClient(iDriveLoginServiceOfGoogleDrive(), tokenManager(),
        (EventDispatcher2) bindEventBusProvider.get());
    ProvisionChecks.checkNotNull(client);
    return client;
  }

  @Override
  public DeepAction<HttpProtocolException> bindImportcontactDeepAction() {
    return importContactDeepAction();
  }

  @Override
  public Marker<Nextcloud> bindNextcloudClient() {
    Marker<Nextcloud> client = BoskoopSingletonProvider.bindNextcloudDriveClient(iDriveLoginServiceOfNextcloud(),
        tempFileManager());
    ProvisionChecks.checkNotNull(client);
    return client;
  }

  @Override
  public Marker<OneDriveApi> bindOneDriveClient() {
    Marker<OneDriveApi> client = BoskoopSingletonProvider.bindOneDriveClient(iDriveLoginServiceOfOneDrive(), tokenManager(),
        (EventDispatcher2) bindEventBusProvider.get());
    ProvisionChecks.checkNotNull(client);
    return client;
  }

  @Override
  public DeepAction<VerifyAccountType> bindVerifyAccountDeepAction() {
    return verifyAccountDeepAction();
  }

  public BrowserOpener browserOpener() {
    return new BrowserOpener(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * The user manager and the golden requestor are read from shared fields, and every other
   * argument is built fresh on each call. The golden requestor's value is cast to AccountKey, so
   * the call throws ClassCastException if it resolves to another type.
   */
  public ContactManager contactManager() {
    return new ContactManager(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule),
        fileManager(), tempFileManager(), encryptedFileManager(), (UserManagerInterface) userManagerProvider2.get(),
        toastService(), tokenManager(), (AccountKey) provideGoldenRequestorProvider.get());
  }

  public DeepActionBuilder deepActionBuilder() {
    return new DeepActionBuilder(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * Three values come from static providers and the RSA key manager comes from the cached field;
   * all four are combined into the returned ComponentHolder.
   */
  public ComponentHolder defaultToolProvider() {
    AesKeyManager aesKeyManager = BoskoopSingletonProvider.provideAESKeyManager();
    ProvisionChecks.checkNotNull(aesKeyManager);
    EventDispatcher fileGenerator = BoskoopSingletonProvider.provideCYDFileGenerator();
    ProvisionChecks.checkNotNull(fileGenerator);
    EncryptedPayload encryptManager = BoskoopSingletonProvider.provideEncryptManager();
    ProvisionChecks.checkNotNull(encryptManager);
    ComponentHolder bridge = BoskoopSingletonProvider.provideDefaultToolProvider(aesKeyManager, fileGenerator, encryptManager,
        (KeyCodec) provideRsaKeyManagerBCProvider.get());
    ProvisionChecks.checkNotNull(bridge);
    return bridge;
  }

  public DesktopDriveStrategy desktopDriveStrategy() {
    // The strategy receives the secure settings provider object itself, not a value resolved with
    // get(), unlike tokenManager, which resolves the token list before passing it on.
    return new DesktopDriveStrategy(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule),
        bindSecureSettingsProvider);
  }

  public EncryptedFileManager encryptedFileManager() {
    return new EncryptedFileManager(fileManager(), iFormatter(),
        ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  public ExportManager exportManager() {
    return new ExportManager(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  public FileManager fileManager() {
    return new FileManager(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  @Override
  public Set<Boolean> getDisableFragmentGetContextFix() {
    return Collections.EMPTY_SET;
  }

  public GoogleDriveStrategy googleDriveStrategy() {
    return new GoogleDriveStrategy(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule),
        bindSecureSettingsProvider);
  }

  /**
   * Builds its own DesktopDriveStrategy, so the strategy wrapped here is a different instance from
   * the one iDriveLoginServiceOfDesktopDrive passes alongside it.
   */
  public UrlConnectionFactory iAccessTokenRequestorOfDesktopDrive() {
    UrlConnectionFactory bridge = BoskoopSingletonProvider.provideDesktopAccessTokenRequestor(desktopDriveStrategy());
    ProvisionChecks.checkNotNull(bridge);
    return bridge;
  }

  public UrlConnectionFactory iAccessTokenRequestorOfGoogleDrive() {
    UrlConnectionFactory bridge = BoskoopSingletonProvider.provideGoogleAccessTokenRequestor(googleDriveStrategy());
    ProvisionChecks.checkNotNull(bridge);
    return bridge;
  }

  public UrlConnectionFactory iAccessTokenRequestorOfOneDrive() {
    UrlConnectionFactory bridge = BoskoopSingletonProvider.provideMicrosoftAccessTokenRequestor(oneDriveStrategy());
    ProvisionChecks.checkNotNull(bridge);
    return bridge;
  }

  /**
   * The shared callback manager is combined with a new browser opener, the parser, a new strategy
   * and a token requestor. The requestor is cast to AccessTokenRequestor, which throws
   * ClassCastException if the static provider returns another kind of UrlConnectionFactory.
   */
  public DriveLoginService iDriveLoginServiceOfDesktopDrive() {
    CallBackProvider callbackManager = (CallBackProvider) provideCallbackManagerProvider.get();
    BrowserOpener opener = browserOpener();
    AuthorizationCodeParser codeParser = BoskoopSingletonProvider.provideAuthorizationCodeParseur();
    ProvisionChecks.checkNotNull(codeParser);
    DesktopDriveStrategy strategy = desktopDriveStrategy();
    AccessTokenRequestor tokenRequestor = (AccessTokenRequestor) iAccessTokenRequestorOfDesktopDrive();
    DesktopPlatform identifier = BoskoopSingletonProvider.provideDesktopDriveIdentifier();
    ProvisionChecks.checkNotNull(identifier);
    DriveLoginService loginService = BoskoopSingletonProvider.provideDesktopDriveLoginService(callbackManager, opener, codeParser, strategy, tokenRequestor, identifier);
    ProvisionChecks.checkNotNull(loginService);
    return loginService;
  }

  /**
   * Follows the same assembly as the desktop variant, with Google strategy, requestor and
   * identifier; each call again creates two separate GoogleDriveStrategy instances.
   */
  public DriveLoginService iDriveLoginServiceOfGoogleDrive() {
    CallBackProvider callbackManager = (CallBackProvider) provideCallbackManagerProvider.get();
    BrowserOpener opener = browserOpener();
    AuthorizationCodeParser codeParser = BoskoopSingletonProvider.provideAuthorizationCodeParseur();
    ProvisionChecks.checkNotNull(codeParser);
    GoogleDriveStrategy strategy = googleDriveStrategy();
    AccessTokenRequestor tokenRequestor = (AccessTokenRequestor) iAccessTokenRequestorOfGoogleDrive();
    GoogleDriveProvider identifier = BoskoopSingletonProvider.provideGoogleDriveIdentifier();
    ProvisionChecks.checkNotNull(identifier);
    DriveLoginService loginService = BoskoopSingletonProvider.provideGoogleDriveLoginService(callbackManager, opener, codeParser, strategy, tokenRequestor, identifier);
    ProvisionChecks.checkNotNull(loginService);
    return loginService;
  }

  /**
   * Unlike the other drives, Nextcloud login uses neither the callback manager nor the code
   * parser, token requestor or identifier, only a browser opener.
   */
  public DriveLoginService iDriveLoginServiceOfNextcloud() {
    DriveLoginService loginService = BoskoopSingletonProvider.provideNextcloudLoginService(browserOpener());
    ProvisionChecks.checkNotNull(loginService);
    return loginService;
  }

  /**
   * Mirrors the Google variant with the OneDrive strategy and identifier, but passes them to the
   * Microsoft login service factory.
   */
  public DriveLoginService iDriveLoginServiceOfOneDrive() {
    CallBackProvider callbackManager = (CallBackProvider) provideCallbackManagerProvider.get();
    BrowserOpener opener = browserOpener();
    AuthorizationCodeParser codeParser = BoskoopSingletonProvider.provideAuthorizationCodeParseur();
    ProvisionChecks.checkNotNull(codeParser);
    OneDriveStrategy strategy = oneDriveStrategy();
    AccessTokenRequestor tokenRequestor = (AccessTokenRequestor) iAccessTokenRequestorOfOneDrive();
    OneDriveIdentifier identifier = BoskoopSingletonProvider.provideOneDriveIdentifier();
    ProvisionChecks.checkNotNull(identifier);
    DriveLoginService loginService = BoskoopSingletonProvider.provideMicrosoftDriveLoginService(callbackManager, opener, codeParser, strategy, tokenRequestor, identifier);
    ProvisionChecks.checkNotNull(loginService);
    return loginService;
  }

  /**
   * Wraps the cached app key through the static formatter binding; encryptedFileManager() calls
   * this each time it builds an instance.
   */
  public IAppKeyProvider iFormatter() {
    IAppKeyProvider bridge = BoskoopSingletonProvider.bindFormatter((IAppKeyProvider) bindAppKeyProvider.get());
    ProvisionChecks.checkNotNull(bridge);
    return bridge;
  }

  public ImportContactDeepAction importContactDeepAction() {
    return new ImportContactDeepAction(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule),
        contactManager(), toastService());
  }

  @Override
  public void injectBoskoopApp(BoskoopApp boskoopApp) {
    injectBoskoopApp2(boskoopApp);
  }

  public OneDriveStrategy oneDriveStrategy() {
    return new OneDriveStrategy(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule),
        bindSecureSettingsProvider);
  }

  public AccountRepository pQDigitEncryptManager() {
    AccountRepository bridge = BoskoopSingletonProvider.providePQDigitEncryptManager(defaultToolProvider());
    ProvisionChecks.checkNotNull(bridge);
    return bridge;
  }

  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    // Passing this instance lets activity-retained components resolve the same singleton fields.
    return new ActivityRetainedAndServiceComponentBuilderImpl(singletonCImpl);
  }

  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ChildComponentBuilder(singletonCImpl);
  }

  /**
   * Collects the four strategy factories in the order Google, OneDrive, Nextcloud, Desktop, with
   * an empty second list. It must be called only after those fields are set, or the set holds
   * nulls.
   */
  public ProviderSet setOfIDisplayPathStrategyBuilder(ApplicationContextModule module, KotlinSingletonProvider provider) {
    List list = new ArrayList<>(4);
    List list1 = Collections.EMPTY_LIST;
    list.add(googleDriveStrategyProvider);
    list.add(oneDriveStrategyProvider);
    list.add(nextcloudDriveStrategyProvider);
    list.add(desktopDriveStrategyProvider);
    return new ProviderSet(list, list1);
  }

  /**
   * Collects the drive providers in the order Google, OneDrive, Desktop, Nextcloud, which differs
   * from the display strategy order; its caller must set these four fields first.
   */
  public ProviderSet setOfIDriveIdentifierBuilder(ApplicationContextModule module, KotlinSingletonProvider provider) {
    List list = new ArrayList<>(4);
    List list1 = Collections.EMPTY_LIST;
    list.add(googleDriveProvider);
    list.add(oneDriveProvider);
    list.add(desktopProvider);
    list.add(nextcloudProvider);
    return new ProviderSet(list, list1);
  }

  public TempFileImportManager tempFileImportManager() {
    return new TempFileImportManager(fileManager(),
        ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  public TempFileManager tempFileManager() {
    return new TempFileManager(fileManager(),
        ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  public ToastService toastService() {
    return new ToastService(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * The token list and user manager come from the cached fields, while the encrypted file manager
   * and PQ encrypt manager are rebuilt on each call.
   */
  public TokenManager tokenManager() {
    return new TokenManager(encryptedFileManager(), pQDigitEncryptManager(), (TokenStore) bindTokenListProvider.get(),
        (UserManagerInterface) userManagerProvider2.get());
  }

  public UserAssertService userAssertService() {
    // A new RegexManager is created for each service instance.
    return new UserAssertService(new RegexManager());
  }

  public VerifyAccountDeepAction verifyAccountDeepAction() {
    // Shares the user manager from the cached field but builds a new toast service and a full
    // contact manager tree on each call.
    return new VerifyAccountDeepAction(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule),
        (UserManagerInterface) userManagerProvider2.get(), toastService(), contactManager());
  }
}
