package cyd.boskoop;

import android.content.Context;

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
import cyd.boskoop.managers.TokenList;
import cyd.boskoop.managers.TokenManager;
import cyd.boskoop.service.AppKeyProvider;
import cyd.boskoop.service.BrowserOpener;
import cyd.boskoop.service.CsrService;
import cyd.boskoop.service.ToastService;
import cyd.boskoop.service.UserAssertService;
import cyd.boskoop.service.interfaces.IAppKeyProvider;
import cyd.boskoop.service.keyupgrades.SigningKeyUpgrade;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SetFactory;

import digit.apimanagement.interfaces.Nextcloud;

import java.util.Collections;
import java.util.Set;

import unnamed.AccountKey;
import unnamed.AccountRepository;
import unnamed.AesKeyManager;
import unnamed.AuthorizationCodeParser;
import unnamed.BoskoopProvider;
import unnamed.CallBackProvider;
import unnamed.ComponentHolder;
import unnamed.ContactRepository;
import unnamed.ContactRepository2;
import unnamed.DeepAction;
import unnamed.DesktopActivity;
import unnamed.DesktopPlatform;
import unnamed.DriveLoginService;
import unnamed.EncryptedPayload;
import unnamed.EventDispatcher;
import unnamed.EventDispatcher2;
import unnamed.FileManager2;
import unnamed.GlobalExceptionHandler;
import unnamed.GoogleDriveApi;
import unnamed.GoogleDriveProvider;
import unnamed.HttpProtocolException;
import unnamed.IAppKeyManager;
import unnamed.KeyCodec;
import unnamed.Marker;
import unnamed.MessageSink;
import unnamed.OneDriveApi;
import unnamed.OneDriveIdentifier;
import unnamed.PreferencesStore;
import unnamed.ProvidingFactory;
import unnamed.RequestAuthenticator;
import unnamed.ServiceProviderFactory;
import unnamed.SettingsProvider;
import unnamed.SingletonComponent;
import unnamed.TaskCallback;
import unnamed.TokenProvider;
import unnamed.TokenStore;
import unnamed.UrlConnectionFactory;
import unnamed.UserManagerInterface;
import unnamed.VerifyAccountType;
import unnamed.ViewModelFactory2;

/**
 * Public: DriveClientProvider and DeepActionProvider call its entry point methods by reflection.
 */
public final class DaggerBoskoopApp_HiltComponents_SingletonC$SingletonCImpl extends SingletonComponent {
  Provider accessStateProvider;
  Provider accountManagerProvider;
  Provider bindAppKeyManagerProvider;
  Provider bindAppKeyProvider;
  Provider bindBridgeManagerProvider;
  Provider bindEventBusProvider;
  Provider bindFormatterProvider;
  Provider bindOrganizationManagerProvider;
  Provider bindSecureSettingsProvider;
  Provider bindTokenListProvider;
  Provider bindsGlobalExceptionHandlerProvider;
  Provider bridgeManagerProvider;
  Provider browserOpenerProvider;
  Provider callBackManagerProvider;
  Provider chooserManagerProvider;
  Provider contactManagerProvider;
  Provider csrServiceProvider;
  Provider desktopDriveStrategyProvider;
  Provider desktopProvider;
  Provider desktopServiceProvider;
  Provider driveIDentifierProvProvider;
  Provider encryptedFileManagerProvider;
  Provider encryptedSharedPrefsHelperProvider;
  Provider exportManagerProvider;
  Provider fileManagerProvider;
  Provider googleDriveProvider;
  Provider googleDriveStrategyProvider;
  Provider kemKeyUpgradeProvider;
  Provider lockystarRequestAuthenticatorProvider;
  Provider nextcloudDriveStrategyProvider;
  Provider nextcloudProvider;
  Provider oneDriveProvider;
  Provider oneDriveStrategyProvider;
  Provider organizationManagerProvider;
  Provider provideApplicationProvider;
  Provider provideApplicationStateProvider;
  Provider provideCallbackManagerProvider;
  Provider provideContextProvider;
  Provider provideDefaultToolProvider;
  Provider provideGoldenRequestorProvider;
  Provider provideKeyUpgradesProvider;
  Provider providePQDigitEncryptManagerProvider;
  Provider provideRsaKeyManagerBCProvider;
  Provider setOfIDisplayPathStrategyProvider;
  Provider setOfIDriveIdentifierProvider;
  Provider signingKeyUpgradeProvider;
  Provider tempFileImportManagerProvider;
  Provider tempFileManagerProvider;
  Provider timeServiceProvider;
  Provider toastServiceProvider;
  Provider tokenManagerProvider;
  Provider userAssertServiceProvider;
  Provider userManagerProvider;
  Provider userManagerProvider2;
  /**
   * This is handed to the child component builders, so activity-retained and service components
   * reach the provider fields of this same instance.
   */
  private final DaggerBoskoopApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl = this;
  final ApplicationContextModule applicationContextModule;

  /**
   * The three initialize steps must run in this order. initialize2 reads
   * organizationManagerProvider, and initialize3 reads csrServiceProvider and
   * userManagerProvider2, and all of these are assigned in initialize. A field read before its
   * assignment is still null, and that null would be captured inside the factory built from it.
   */
  public DaggerBoskoopApp_HiltComponents_SingletonC$SingletonCImpl(ApplicationContextModule applicationContextModule,
      KotlinSingletonProvider provider) {
    this.applicationContextModule = applicationContextModule;
    initialize(applicationContextModule, provider);
    initialize2(applicationContextModule, provider);
    initialize3(applicationContextModule, provider);
  }

  private void initialize(ApplicationContextModule module, KotlinSingletonProvider provider) {
    // The context provider is the module factory itself, not wrapped in DoubleCheck like the
    // event bus or app key. Its get() goes back to the module each time.
    ApplicationContextModule_ProvideContextFactory contextFactory = (ApplicationContextModule_ProvideContextFactory) (this.provideContextProvider = ApplicationContextModule_ProvideContextFactory.create(module));
    Provider eventBus = this.bindEventBusProvider = DoubleCheck.provider(new BoskoopProvider(contextFactory, 1));
    bindsGlobalExceptionHandlerProvider = DoubleCheck.provider(new BoskoopProvider(eventBus, 3));
    Provider appKey = this.bindAppKeyProvider = DoubleCheck.provider((Provider) AppKeyProvider::new);
    this.encryptedSharedPrefsHelperProvider = new BoskoopProvider(appKey, 10);
    Provider provideContextProvider = this.provideContextProvider;
    this.bindAppKeyManagerProvider = DoubleCheck.provider(new BoskoopProvider(provideContextProvider, 0));
    Provider rsaKeyManager = this.provideRsaKeyManagerBCProvider = DoubleCheck.provider((Provider) BoskoopSingletonProvider::provideRsaKeyManagerBC);
    BoskoopProvider defaultTool = new BoskoopProvider(rsaKeyManager, 4);
    provideDefaultToolProvider = defaultTool;
    Provider provideContextProvider1 = this.provideContextProvider;
    BoskoopProvider fileManager = new BoskoopProvider(provideContextProvider1, 12);
    fileManagerProvider = fileManager;
    Provider bindAppKeyProvider = this.bindAppKeyProvider;
    BoskoopProvider formatter = new BoskoopProvider(bindAppKeyProvider, 2);
    bindFormatterProvider = formatter;
    // This mirrors encryptedFileManager(): file manager, formatter, then context.
    Provider encryptedFileManager = () -> new EncryptedFileManager((FileManager) fileManager.get(), (IAppKeyProvider) formatter.get(), (Context) provideContextProvider1.get());
    encryptedFileManagerProvider = encryptedFileManager;
    Provider pqDigitEncryptManager = () -> BoskoopSingletonProvider.providePQDigitEncryptManager((ComponentHolder) defaultTool.get());
    providePQDigitEncryptManagerProvider = pqDigitEncryptManager;
    Provider bindEventBusProvider = this.bindEventBusProvider;
    // The wrapped provider is stored in userManagerProvider2. Every consumer in this class reads
    // that field rather than userManagerProvider, including the factories below and the direct
    // methods accountManager, tokenManager, contactManager and verifyAccountDeepAction.
    Provider userManager = DoubleCheck.provider(userManagerProvider = new ViewModelFactory2(defaultTool, fileManager, encryptedFileManager, bindEventBusProvider, pqDigitEncryptManager));
    this.userManagerProvider2 = userManager;
    BoskoopProvider requestAuthenticator = new BoskoopProvider(userManager, 14);
    this.lockystarRequestAuthenticatorProvider = requestAuthenticator;
    Provider provideContextProvider2 = this.provideContextProvider;
    Provider encryptedSharedPrefsHelperProvider = this.encryptedSharedPrefsHelperProvider;
    Provider bindEventBusProvider1 = this.bindEventBusProvider;
    Provider bindAppKeyManagerProvider = this.bindAppKeyManagerProvider;
    Provider provideRsaKeyManagerBCProvider = this.provideRsaKeyManagerBCProvider;
    // SecureSettings needs userManager and requestAuthenticator from the lines above, so it sits
    // downstream of the user manager graph. Moving this line earlier would capture nulls.
    this.bindSecureSettingsProvider = DoubleCheck.provider((Provider) () -> BoskoopSingletonProvider.bindSecureSettings((Context) provideContextProvider2.get(), (PreferencesStore) encryptedSharedPrefsHelperProvider.get(),
        (EventDispatcher2) bindEventBusProvider1.get(), (IAppKeyManager) bindAppKeyManagerProvider.get(), (UserManagerInterface) userManager.get(), (KeyCodec) provideRsaKeyManagerBCProvider.get(), (RequestAuthenticator) requestAuthenticator.get()));
    bindTokenListProvider = DoubleCheck.provider((Provider) TokenList::new);
    Provider bindSecureSettingsProvider = this.bindSecureSettingsProvider;
    Provider lockystarRequestAuthenticatorProvider = this.lockystarRequestAuthenticatorProvider;
    this.provideGoldenRequestorProvider = new ServiceProviderFactory(bindSecureSettingsProvider, lockystarRequestAuthenticatorProvider,
        0);
    Provider provideContextProvider3 = this.provideContextProvider;
    Provider bindEventBusProvider2 = this.bindEventBusProvider;
    provideCallbackManagerProvider = DoubleCheck.provider(callBackManagerProvider = new ServiceProviderFactory(provideContextProvider3,
        bindEventBusProvider2, 1));
    Provider provideContextProvider4 = this.provideContextProvider;
    BoskoopProvider timeService = (BoskoopProvider) (timeServiceProvider = new BoskoopProvider(provideContextProvider4, 15));
    Provider bindEventBusProvider3 = this.bindEventBusProvider;
    provideApplicationStateProvider = DoubleCheck.provider(accessStateProvider = new ProvidingFactory(timeService, bindEventBusProvider3, 0));
    Provider provideGoldenRequestorProvider = this.provideGoldenRequestorProvider;
    BoskoopProvider csrService = new BoskoopProvider(provideGoldenRequestorProvider, 8);
    csrServiceProvider = csrService;
    Provider userManagerProvider2 = this.userManagerProvider2;
    organizationManagerProvider = new ProvidingFactory(userManagerProvider2, csrService);
  }

  private void initialize2(ApplicationContextModule module, KotlinSingletonProvider provider) {
    bindOrganizationManagerProvider = DoubleCheck.provider(organizationManagerProvider);
    googleDriveProvider = DoubleCheck.provider((Provider) provider::googleDrive);
    oneDriveProvider = DoubleCheck.provider((Provider) provider::oneDrive);
    desktopProvider = DoubleCheck.provider((Provider) provider::desktop);
    nextcloudProvider = DoubleCheck.provider((Provider) provider::nextcloud);
    // This has to come after the four drive provider fields are assigned above, because the
    // builder copies those fields as they are at the moment of the call. Called earlier, the set
    // would hold four null entries.
    SetFactory driveIdentifiers = setOfIDriveIdentifierBuilder(module, provider);
    setOfIDriveIdentifierProvider = driveIdentifiers;
    Provider provideContextProvider = this.provideContextProvider;
    driveIDentifierProvProvider = DoubleCheck.provider((Provider) () -> provider.driveIDentifierProv((Set) driveIdentifiers.get(), (Context) provideContextProvider.get()));
    Provider provideContextProvider1 = this.provideContextProvider;
    bindBridgeManagerProvider = DoubleCheck.provider(bridgeManagerProvider = new BoskoopProvider(provideContextProvider1, 5));
    Provider fileManagerProvider = this.fileManagerProvider;
    Provider provideContextProvider2 = this.provideContextProvider;
    // This mirrors tempFileManager(): file manager, then context. The same order is used for
    // tempFileImportManagerProvider below.
    ServiceProviderFactory tempFileManager = new ServiceProviderFactory(fileManagerProvider, provideContextProvider2, 9);
    tempFileManagerProvider = tempFileManager;
    BoskoopProvider toastService = new BoskoopProvider(provideContextProvider2, 16);
    toastServiceProvider = toastService;
    Provider encryptedFileManagerProvider = this.encryptedFileManagerProvider;
    Provider providePQDigitEncryptManagerProvider = this.providePQDigitEncryptManagerProvider;
    Provider bindTokenListProvider = this.bindTokenListProvider;
    Provider userManagerProvider2 = this.userManagerProvider2;
    // This mirrors tokenManager(): encrypted file manager, PQ encrypt manager, token list, then
    // user manager. Keep the two in step.
    Provider tokenManager = () -> new TokenManager((ContactRepository2) encryptedFileManagerProvider.get(), (AccountRepository) providePQDigitEncryptManagerProvider.get(), (TokenStore) bindTokenListProvider.get(),
        (UserManagerInterface) userManagerProvider2.get());
    tokenManagerProvider = tokenManager;
    Provider provideGoldenRequestorProvider = this.provideGoldenRequestorProvider;
    // These are the same eight dependencies, in the same order, as the ContactManager construction
    // in contactManager(). Keep the two in step.
    Provider contactManager = () -> new ContactManager((Context) provideContextProvider2.get(), (FileManager2) fileManagerProvider.get(), (TaskCallback) tempFileManager.get(), (ContactRepository2) encryptedFileManagerProvider.get(),
        (UserManagerInterface) userManagerProvider2.get(), (MessageSink) toastService.get(), (TokenProvider) tokenManager.get(), (AccountKey) provideGoldenRequestorProvider.get());
    contactManagerProvider = contactManager;
    Provider provideDefaultToolProvider = this.provideDefaultToolProvider;
    Provider bindEventBusProvider = this.bindEventBusProvider;
    // The argument order mirrors the AccountManager constructor used in accountManager(), minus
    // the leading Gson. A change to that constructor has to be made in both places.
    accountManagerProvider = () -> new AccountManager(BoskoopSingletonProvider.provideGson(), (ComponentHolder) provideDefaultToolProvider.get(), (UserManagerInterface) userManagerProvider2.get(), (FileManager2) fileManagerProvider.get(),
        (AccountRepository) providePQDigitEncryptManagerProvider.get(), (ContactRepository) contactManager.get(), (TokenProvider) tokenManager.get(), (ContactRepository2) encryptedFileManagerProvider.get(), (EventDispatcher2) bindEventBusProvider.get());
    userAssertServiceProvider = () -> new UserAssertService(new RegexManager());
    exportManagerProvider = new BoskoopProvider(provideContextProvider2, 11);
    chooserManagerProvider = new BoskoopProvider(provideContextProvider2, 7);
    Provider bindSecureSettingsProvider = this.bindSecureSettingsProvider;
    googleDriveStrategyProvider = new ServiceProviderFactory(provideContextProvider2, bindSecureSettingsProvider, 4);
    oneDriveStrategyProvider = new ServiceProviderFactory(provideContextProvider2, bindSecureSettingsProvider, 7);
    nextcloudDriveStrategyProvider = new ServiceProviderFactory(provideContextProvider2, bindSecureSettingsProvider, 6);
    desktopDriveStrategyProvider = new ServiceProviderFactory(provideContextProvider2, bindSecureSettingsProvider, 3);
    // The same rule applies as for the drive identifier set: the four strategy provider fields
    // must be assigned first, since the builder copies their current values.
    SetFactory displayPathStrategies = (SetFactory) (setOfIDisplayPathStrategyProvider = setOfIDisplayPathStrategyBuilder(module, provider));
    desktopServiceProvider = new BoskoopProvider(displayPathStrategies, 9);
    Provider fileManagerProvider1 = this.fileManagerProvider;
    Provider provideContextProvider3 = this.provideContextProvider;
    tempFileImportManagerProvider = new ServiceProviderFactory(fileManagerProvider1, provideContextProvider3, 8);
    provideApplicationProvider = ApplicationContextModule_ProvideApplicationFactory.create(module);
  }

  private void initialize3(ApplicationContextModule module, KotlinSingletonProvider provider) {
    Provider provideContextProvider = this.provideContextProvider;
    Provider userManagerProvider2 = this.userManagerProvider2;
    // This reads userManagerProvider2 and, on the next step, csrServiceProvider, both assigned in
    // initialize, which is why this method runs last.
    ServiceProviderFactory kemKeyUpgrade = (ServiceProviderFactory) (kemKeyUpgradeProvider = new ServiceProviderFactory(provideContextProvider, userManagerProvider2, 5));
    Provider csrServiceProvider = this.csrServiceProvider;
    Provider signingKeyUpgrade = signingKeyUpgradeProvider = () -> new SigningKeyUpgrade((Context) provideContextProvider.get(), (UserManagerInterface) userManagerProvider2.get(),
        (CsrService) csrServiceProvider.get());
    provideKeyUpgradesProvider = new ProvidingFactory(kemKeyUpgrade, signingKeyUpgrade, 1);
    browserOpenerProvider = new BoskoopProvider(provideContextProvider, 6);
  }

  /**
   * The fields are written directly from this class, so globalExceptionHandler, _eventBus and
   * _secureSettings in BoskoopApp must stay non-private. Each get() result is cast, so a binding
   * of the wrong type fails here with a ClassCastException.
   */
  private BoskoopApp injectBoskoopApp2(BoskoopApp app) {
    app.globalExceptionHandler = (GlobalExceptionHandler) bindsGlobalExceptionHandlerProvider.get();
    app._eventBus = (EventDispatcher2) bindEventBusProvider.get();
    app._secureSettings = (SettingsProvider) bindSecureSettingsProvider.get();
    return app;
  }

  /**
   * Every call builds a fresh object graph. fileManager(), contactManager(), tokenManager() and
   * encryptedFileManager() each construct new objects, so this AccountManager and its
   * ContactManager hold different FileManager and EncryptedFileManager instances. Only values read
   * through provider fields (userManagerProvider2, bindEventBusProvider) come from one provider
   * object. defaultToolProvider() also runs twice here: once directly and once inside
   * pQDigitEncryptManager().
   */
  public AccountManager accountManager() {
    Gson gson = BoskoopSingletonProvider.provideGson();
    Preconditions.checkNotNull(gson);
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
    // The context comes straight from the module rather than through provideContextProvider. The
    // direct methods in this class all do the same.
    Marker<DesktopActivity> client = BoskoopSingletonProvider.bindDesktopDriveClient(iDriveLoginServiceOfDesktopDrive(),
        ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule),
        exportManager());
    Preconditions.checkNotNull(client);
    return client;
  }

  @Override
  public Marker<GoogleDriveApi> bindGoogleDriveClient() {
    Marker<GoogleDriveApi> client = BoskoopSingletonProvider.bindGoogleDriveClient(iDriveLoginServiceOfGoogleDrive(), tokenManager(),
        (EventDispatcher2) bindEventBusProvider.get());
    Preconditions.checkNotNull(client);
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
    Preconditions.checkNotNull(client);
    return client;
  }

  @Override
  public Marker<OneDriveApi> bindOneDriveClient() {
    Marker<OneDriveApi> client = BoskoopSingletonProvider.bindOneDriveClient(iDriveLoginServiceOfOneDrive(), tokenManager(),
        (EventDispatcher2) bindEventBusProvider.get());
    Preconditions.checkNotNull(client);
    return client;
  }

  @Override
  public DeepAction<VerifyAccountType> bindVerifyAccountDeepAction() {
    return verifyAccountDeepAction();
  }

  public BrowserOpener browserOpener() {
    return new BrowserOpener(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  public ContactManager contactManager() {
    return new ContactManager(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule),
        fileManager(), tempFileManager(), encryptedFileManager(), (UserManagerInterface) userManagerProvider2.get(),
        toastService(), tokenManager(), (AccountKey) provideGoldenRequestorProvider.get());
  }

  public DeepActionBuilder deepActionBuilder() {
    return new DeepActionBuilder(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * Every call repeats all three BoskoopSingletonProvider lookups and calls
   * provideDefaultToolProvider again. Only the RSA key manager comes from a provider field. Each
   * looked-up value goes through Preconditions.checkNotNull before it is passed on.
   */
  public ComponentHolder defaultToolProvider() {
    AesKeyManager aesKeyManager = BoskoopSingletonProvider.provideAESKeyManager();
    Preconditions.checkNotNull(aesKeyManager);
    EventDispatcher fileGenerator = BoskoopSingletonProvider.provideCYDFileGenerator();
    Preconditions.checkNotNull(fileGenerator);
    EncryptedPayload encryptManager = BoskoopSingletonProvider.provideEncryptManager();
    Preconditions.checkNotNull(encryptManager);
    ComponentHolder bridge = BoskoopSingletonProvider.provideDefaultToolProvider(aesKeyManager, fileGenerator, encryptManager,
        (KeyCodec) provideRsaKeyManagerBCProvider.get());
    Preconditions.checkNotNull(bridge);
    return bridge;
  }

  /**
   * This passes the secure settings provider itself rather than its value, so when SecureSettings
   * gets resolved is left to the strategy. googleDriveStrategy() and oneDriveStrategy() do the
   * same.
   */
  public DesktopDriveStrategy desktopDriveStrategy() {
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

  /**
   * No value is contributed for this flag, so the result is always an empty set.
   */
  @Override
  public Set<Boolean> getDisableFragmentGetContextFix() {
    return Collections.EMPTY_SET;
  }

  public GoogleDriveStrategy googleDriveStrategy() {
    return new GoogleDriveStrategy(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule),
        bindSecureSettingsProvider);
  }

  public UrlConnectionFactory iAccessTokenRequestorOfDesktopDrive() {
    UrlConnectionFactory bridge = BoskoopSingletonProvider.provideDesktopAccessTokenRequestor(desktopDriveStrategy());
    Preconditions.checkNotNull(bridge);
    return bridge;
  }

  public UrlConnectionFactory iAccessTokenRequestorOfGoogleDrive() {
    UrlConnectionFactory bridge = BoskoopSingletonProvider.provideGoogleAccessTokenRequestor(googleDriveStrategy());
    Preconditions.checkNotNull(bridge);
    return bridge;
  }

  public UrlConnectionFactory iAccessTokenRequestorOfOneDrive() {
    UrlConnectionFactory bridge = BoskoopSingletonProvider.provideMicrosoftAccessTokenRequestor(oneDriveStrategy());
    Preconditions.checkNotNull(bridge);
    return bridge;
  }

  /**
   * The strategy passed in and the one inside the token requestor are two separate
   * DesktopDriveStrategy objects. desktopDriveStrategy() builds a new one on each call, and
   * iAccessTokenRequestorOfDesktopDrive() calls it a second time. The same holds for the Google
   * and OneDrive login services below.
   */
  public DriveLoginService iDriveLoginServiceOfDesktopDrive() {
    CallBackProvider callbackManager = (CallBackProvider) provideCallbackManagerProvider.get();
    BrowserOpener opener = browserOpener();
    AuthorizationCodeParser codeParser = BoskoopSingletonProvider.provideAuthorizationCodeParseur();
    Preconditions.checkNotNull(codeParser);
    DesktopDriveStrategy strategy = desktopDriveStrategy();
    UrlConnectionFactory tokenRequestor = iAccessTokenRequestorOfDesktopDrive();
    DesktopPlatform identifier = BoskoopSingletonProvider.provideDesktopDriveIdentifier();
    Preconditions.checkNotNull(identifier);
    DriveLoginService loginService = BoskoopSingletonProvider.provideDesktopDriveLoginService(callbackManager, opener, codeParser, strategy, tokenRequestor, identifier);
    Preconditions.checkNotNull(loginService);
    return loginService;
  }

  public DriveLoginService iDriveLoginServiceOfGoogleDrive() {
    CallBackProvider callbackManager = (CallBackProvider) provideCallbackManagerProvider.get();
    BrowserOpener opener = browserOpener();
    AuthorizationCodeParser codeParser = BoskoopSingletonProvider.provideAuthorizationCodeParseur();
    Preconditions.checkNotNull(codeParser);
    GoogleDriveStrategy strategy = googleDriveStrategy();
    UrlConnectionFactory tokenRequestor = iAccessTokenRequestorOfGoogleDrive();
    GoogleDriveProvider identifier = BoskoopSingletonProvider.provideGoogleDriveIdentifier();
    Preconditions.checkNotNull(identifier);
    DriveLoginService loginService = BoskoopSingletonProvider.provideGoogleDriveLoginService(callbackManager, opener, codeParser, strategy, tokenRequestor, identifier);
    Preconditions.checkNotNull(loginService);
    return loginService;
  }

  /**
   * Unlike the other drives, the Nextcloud login service receives only a browser opener, with no
   * callback manager, code parser, strategy or token requestor.
   */
  public DriveLoginService iDriveLoginServiceOfNextcloud() {
    DriveLoginService loginService = BoskoopSingletonProvider.provideNextcloudLoginService(browserOpener());
    Preconditions.checkNotNull(loginService);
    return loginService;
  }

  public DriveLoginService iDriveLoginServiceOfOneDrive() {
    CallBackProvider callbackManager = (CallBackProvider) provideCallbackManagerProvider.get();
    BrowserOpener opener = browserOpener();
    AuthorizationCodeParser codeParser = BoskoopSingletonProvider.provideAuthorizationCodeParseur();
    Preconditions.checkNotNull(codeParser);
    OneDriveStrategy strategy = oneDriveStrategy();
    UrlConnectionFactory tokenRequestor = iAccessTokenRequestorOfOneDrive();
    OneDriveIdentifier identifier = BoskoopSingletonProvider.provideOneDriveIdentifier();
    Preconditions.checkNotNull(identifier);
    DriveLoginService loginService = BoskoopSingletonProvider.provideMicrosoftDriveLoginService(callbackManager, opener, codeParser, strategy, tokenRequestor, identifier);
    Preconditions.checkNotNull(loginService);
    return loginService;
  }

  public IAppKeyProvider iFormatter() {
    IAppKeyProvider bridge = BoskoopSingletonProvider.bindFormatter((IAppKeyProvider) bindAppKeyProvider.get());
    Preconditions.checkNotNull(bridge);
    return bridge;
  }

  /**
   * The ContactManager and ToastService are both newly built for this deep action. The
   * ToastService is not the same instance the ContactManager received.
   */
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

  /**
   * This calls defaultToolProvider() again, so callers that also take defaultToolProvider() get a
   * second holder from a separate call.
   */
  public AccountRepository pQDigitEncryptManager() {
    AccountRepository bridge = BoskoopSingletonProvider.providePQDigitEncryptManager(defaultToolProvider());
    Preconditions.checkNotNull(bridge);
    return bridge;
  }

  /**
   * Both child builders wrap this component, so anything they take from the singleton scope is
   * resolved through the fields above.
   */
  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedAndServiceComponentBuilderImpl(singletonCImpl);
  }

  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceComponentBuilderImpl(singletonCImpl);
  }

  /**
   * The four strategies match the builder size of 4. No collection provider is added here.
   */
  public SetFactory setOfIDisplayPathStrategyBuilder(ApplicationContextModule module, KotlinSingletonProvider provider) {
    return SetFactory.builder(4, 0)
        .addProvider(googleDriveStrategyProvider)
        .addProvider(oneDriveStrategyProvider)
        .addProvider(nextcloudDriveStrategyProvider)
        .addProvider(desktopDriveStrategyProvider)
        .build();
  }

  /**
   * Same shape for the drive identifiers. The entries are whatever the four fields hold when this
   * runs, not a later lookup.
   */
  public SetFactory setOfIDriveIdentifierBuilder(ApplicationContextModule module, KotlinSingletonProvider provider) {
    return SetFactory.builder(4, 0)
        .addProvider(googleDriveProvider)
        .addProvider(oneDriveProvider)
        .addProvider(desktopProvider)
        .addProvider(nextcloudProvider)
        .build();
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
   * Each call builds its own EncryptedFileManager and PQDigitEncryptManager, while the token list
   * and user manager come from provider fields.
   */
  public TokenManager tokenManager() {
    return new TokenManager(encryptedFileManager(), pQDigitEncryptManager(), (TokenStore) bindTokenListProvider.get(),
        (UserManagerInterface) userManagerProvider2.get());
  }

  /**
   * A new RegexManager is created per call; it does not come from any provider field.
   */
  public UserAssertService userAssertService() {
    return new UserAssertService(new RegexManager());
  }

  /**
   * contactManager() here builds a complete new ContactManager graph, including its own token
   * manager and file managers.
   */
  public VerifyAccountDeepAction verifyAccountDeepAction() {
    return new VerifyAccountDeepAction(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule),
        (UserManagerInterface) userManagerProvider2.get(), toastService(), contactManager());
  }
}
