/*
 * Hilt singleton module that wires the app's interfaces to concrete objects. Abstract methods each
 * pair an interface with the implementation class that should satisfy it. Static methods build
 * objects by hand where a constructor needs extra wiring. The drive sections follow one pattern: a
 * login service, a token requestor and an identifier feed a client, which is wrapped in a
 * TokenAuthenticator together with that login service. The Google and OneDrive clients are dynamic
 * DriveFileApi proxies whose calls go through DriveInvocationHandler. The encryption section
 * combines the AES, cipher and RSA components into one ComponentHolder, which
 * PqDigitEncryptManager receives.
 */
package cyd.boskoop.di;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import cyd.boskoop.auth.LockystarRequestAuthenticator;
import cyd.boskoop.bridge.BridgeManager;
import cyd.boskoop.deepaction.DeepActionBuilder;
import cyd.boskoop.deepaction.ImportContactDeepAction;
import cyd.boskoop.deepaction.VerifyAccountDeepAction;
import cyd.boskoop.drives.desktop.DesktopDriveStrategy;
import cyd.boskoop.drives.google.GoogleDriveStrategy;
import cyd.boskoop.drives.microsoft.OneDriveStrategy;
import cyd.boskoop.drives.nextcloud.NextcloudDriveStrategy;
import cyd.boskoop.managers.AccountManager;
import cyd.boskoop.managers.CallBackManager;
import cyd.boskoop.managers.Chooser.ChooserManager;
import cyd.boskoop.managers.ContactManager;
import cyd.boskoop.managers.EncryptedFileManager;
import cyd.boskoop.managers.ExportManager;
import cyd.boskoop.managers.FileManager;
import cyd.boskoop.managers.OrganizationManager;
import cyd.boskoop.managers.RegexManager;
import cyd.boskoop.managers.TempFileImportManager;
import cyd.boskoop.managers.TempFileManager;
import cyd.boskoop.managers.TokenList;
import cyd.boskoop.managers.TokenManager;
import cyd.boskoop.managers.UserManager;
import cyd.boskoop.service.AccessState;
import cyd.boskoop.service.AppKeyProvider;
import cyd.boskoop.service.AsyncExecutor;
import cyd.boskoop.service.BrowserOpener;
import cyd.boskoop.service.DesktopService;
import cyd.boskoop.service.EncryptedSharedPrefsHelper;
import cyd.boskoop.service.FormValidator;
import cyd.boskoop.service.HttpErrorMessageProvider;
import cyd.boskoop.service.NotificationBuilder;
import cyd.boskoop.service.TimeService;
import cyd.boskoop.service.ToastService;
import cyd.boskoop.service.UserAssertService;
import cyd.boskoop.service.interfaces.IAppKeyProvider;
import cyd.boskoop.service.keyupgrades.KemKeyUpgrade;
import cyd.boskoop.service.keyupgrades.SigningKeyUpgrade;

import dagger.hilt.InstallIn;
import dagger.hilt.android.qualifiers.ApplicationContext;
import dagger.hilt.components.SingletonComponent;

import digit.apimanagement.Token;
import digit.apimanagement.DriveApiClient;
import digit.apimanagement.MicrosoftDriveFileMapper;
import digit.apimanagement.MicrosoftDriveService;
import digit.apimanagement.interfaces.Nextcloud;

import java.io.File;
import java.lang.reflect.Proxy;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import unnamed.AccessTokenRequestor;
import unnamed.AccountClient;
import unnamed.AccountKey;
import unnamed.AccountRepository;
import unnamed.AesKeyManager;
import unnamed.AuthorizationCodeParser;
import unnamed.CallbackDispatcher2;
import unnamed.CertificateApiClient;
import unnamed.ChooserHolder;
import unnamed.CipherEngine;
import unnamed.ComponentHolder;
import unnamed.ContactRepository;
import unnamed.ContactRepository2;
import unnamed.CoroutineExceptionKey;
import unnamed.DeepAction;
import unnamed.DesktopAccessTokenRequestor;
import unnamed.DesktopActivity;
import unnamed.DesktopDriveLoginService;
import unnamed.DesktopPlatform;
import unnamed.DriveFileApi;
import unnamed.DriveFileParser;
import unnamed.DriveInvocationHandler;
import unnamed.DriveLoginService;
import unnamed.EncryptedPayload;
import unnamed.EventDispatcher;
import unnamed.EventDispatcher2;
import unnamed.FileManager2;
import unnamed.FilePermissionDeserializer;
import unnamed.FileUtils2;
import unnamed.GlobalExceptionHandler;
import unnamed.GoogleDriveApi;
import unnamed.GoogleDriveAuth;
import unnamed.GoogleDriveProvider;
import unnamed.HttpHelper;
import unnamed.HttpProtocolException;
import unnamed.HttpRequestMarker;
import unnamed.SessionGuard;
import unnamed.AccountApi;
import unnamed.IAppKeyManager;
import unnamed.AsyncRunner;
import unnamed.BridgeManagerInterface;
import unnamed.UrlOpener;
import unnamed.CallBackProvider;
import unnamed.IDeepActionBuilder;
import unnamed.DesktopRegistry;
import unnamed.ExportManagerInterface;
import unnamed.FormRules;
import unnamed.ErrorMessageSource;
import unnamed.NotificationSink;
import unnamed.OrganizationManagerInterface;
import unnamed.RegexProvider;
import unnamed.RequestAuthenticator;
import unnamed.SettingsProvider;
import unnamed.TimeSource;
import unnamed.JsonEntityMapper;
import unnamed.KeyCodec;
import unnamed.KeyUpgrade;
import unnamed.LoadingProxy;
import unnamed.Marker;
import unnamed.MessageSink;
import unnamed.MicrosoftAccessTokenRequestor;
import unnamed.NextcloudDriveRequestor;
import unnamed.OAuthDriveLoginService;
import unnamed.OneDriveApi;
import unnamed.OneDriveIdentifier;
import unnamed.OneDriveItemClient;
import unnamed.PqDigitEncryptManager;
import unnamed.PreferencesStore;
import unnamed.ProfileInstallerAdapter;
import unnamed.RequestHolder;
import unnamed.ResourceAppKeyManager;
import unnamed.ResponseConverter;
import unnamed.RsaKeyManagerBC;
import unnamed.SafDriveAdapter;
import unnamed.SettingsInitThread;
import unnamed.SettingsManager;
import unnamed.StringResolver;
import unnamed.TaskCallback;
import unnamed.ThrowHelper2;
import unnamed.TokenAuthenticator;
import unnamed.TokenProvider;
import unnamed.TokenStore;
import unnamed.UrlConnectionFactory;
import unnamed.UserAssertHolder;
import unnamed.UserManagerInterface;
import unnamed.VerifyAccountType;

@InstallIn(SingletonComponent.class)
public abstract class BoskoopSingletonProvider {
    
    private static final String TAG = BoskoopSingletonProvider.class.getName();
    
    
    public abstract AsyncRunner asyncExecutor(AsyncExecutor impl);
    
    public abstract DesktopRegistry desktopService(DesktopService impl);
    
    public abstract UserManagerInterface userManager(UserManager impl);
    
    public abstract ContactRepository bindContactManager(ContactManager impl);
    
    /**
     * ImportContactDeepAction casts its MessageSink back to ToastService, so changing this
     * implementation breaks that cast.
     */
    public abstract MessageSink toastService(ToastService impl);
    
    public abstract ErrorMessageSource httpErrorMessageProvider(HttpErrorMessageProvider impl);
    
    public abstract IDeepActionBuilder bindDeepActionBuilder(DeepActionBuilder impl);
    
    public abstract DeepAction<HttpProtocolException> bindImportcontactDeepAction(ImportContactDeepAction impl);
    
    public abstract RegexProvider bindRegexManager(RegexManager impl);
    
    public abstract ChooserHolder chooserManger(ChooserManager impl);
    
    public abstract OrganizationManagerInterface bindOrganizationManager(OrganizationManager impl);
    
    public abstract DeepAction<VerifyAccountType> bindVerifyAccountDeepAction(VerifyAccountDeepAction impl);
    
    public abstract CallBackProvider provideCallbackManager(CallBackManager impl);
    
    public abstract UrlOpener provideBrowserOpener(BrowserOpener impl);
    
    public abstract NotificationSink bindNotificationBuilder(NotificationBuilder impl);
    
    public abstract IAppKeyProvider bindAppKeyProvider(AppKeyProvider impl);
    
    /**
     * Reads app keys from the application's resources, so the result depends only on the app
     * context, not on any injected state.
     */
    public static IAppKeyManager bindAppKeyManager(@ApplicationContext Context context) {
        return new ResourceAppKeyManager(context.getResources());
    }
    
    public abstract ExportManagerInterface exportManager(ExportManager impl);
    
    public abstract ContactRepository2 provideFileEncryptedManager(EncryptedFileManager impl);
    
    /**
     * Returns the same instance, only cast. A non-AppKeyProvider implementation would throw
     * ClassCastException here.
     */
    public static IAppKeyProvider bindFormatter(IAppKeyProvider appKeyProvider) {
        return (AppKeyProvider) appKeyProvider;
    }
    
    public abstract FormRules formValidator(FormValidator impl);
    
    
    /**
     * bindNextcloudDriveClient casts TaskCallback to TempFileManager to reach its root directory,
     * so this binding must stay TempFileManager.
     */
    public abstract TaskCallback tempFileManager(TempFileManager impl);
    
    public abstract UserAssertHolder userAssertService(UserAssertService impl);
    
    public abstract FileManager2 provideFileManager(FileManager impl);
    
    public abstract HttpRequestMarker tempFileImportManager(TempFileImportManager impl);
    
    public abstract PreferencesStore encryptedSharedPrefsHelper(EncryptedSharedPrefsHelper impl);
    
    public abstract TimeSource timeService(TimeService impl);
    
    public abstract SessionGuard provideApplicationState(AccessState impl);
    
    public abstract TokenStore bindTokenList(TokenList impl);
    
    
    public abstract TokenProvider bindTokenStorage(TokenManager impl);
    
    
    public abstract BridgeManagerInterface bindBridgeManager(BridgeManager impl);
    
    
    public abstract RequestAuthenticator bindRequestAuthenticator(LockystarRequestAuthenticator impl);
    
    public abstract AccountApi bindAccountManager(AccountManager impl);
    
    public abstract RequestHolder provideClientInfoProviderDesktopDrive(DesktopDriveStrategy impl);
    
    public abstract RequestHolder provideClientInfoProviderGoogleDrive(GoogleDriveStrategy impl);
    
    public abstract RequestHolder provideClientInfoProviderOneDrive(OneDriveStrategy impl);
    
    public abstract StringResolver provideDisplayPathDesktop(DesktopDriveStrategy impl);
    
    public abstract StringResolver provideDisplayPathGoogle(GoogleDriveStrategy impl);
    
    public abstract StringResolver provideDisplayPathNextcloud(NextcloudDriveStrategy impl);
    
    public abstract StringResolver provideDisplayPathOneDrive(OneDriveStrategy impl);
    
    
    public static SettingsProvider bindSecureSettings(
            @ApplicationContext Context context,
            PreferencesStore preferencesStore,
            EventDispatcher2 eventDispatcher,
            IAppKeyManager appKeyManager,
            UserManagerInterface userManager,
            KeyCodec rsaKeyManager,
            RequestAuthenticator requestAuthenticator
    
    ) {
        // SettingsManager is the object returned as SettingsProvider. provideGoldenRequestor casts
        // back to it to read settings.
        SettingsManager settingsManager =
                new SettingsManager(
                        context,
                        preferencesStore,
                        eventDispatcher,
                        appKeyManager,
                        userManager,
                        rsaKeyManager,
                        requestAuthenticator
                );
        // Initialization starts on its own thread, and the manager is returned without waiting for
        // it. Code that reads settings right after injection may run alongside that thread.
        new SettingsInitThread(settingsManager, 0).start();
        Log.d("wl0", "init ends ");
        return settingsManager;
    }
    
    
    public static EventDispatcher2 bindEventBus(@ApplicationContext Context context) {
        
        // Fields are set directly rather than through a constructor. handlers starts as an empty
        // map, ready for register calls such as the GlobalExceptionHandler's.
        EventDispatcher2 impl = new EventDispatcher2();
        impl.handlers = new HashMap<>();
        impl.context = context;
        
        
        return impl;
    }
    
    
    
    /////////////// Desktop Drive Login ///////////////////////
    
    public static DriveLoginService provideDesktopDriveLoginService(
            CallBackProvider callBackManager,
            UrlOpener bro,
            AuthorizationCodeParser codeParser,
            RequestHolder req,
            AccessTokenRequestor accessTokenRequestor,
            DesktopPlatform desktopIdentifier
    ) {
        
        // The constructor does not take the token or the requestor, so both are assigned
        // afterwards. A new empty Token is created for each service built.
        var impl = new DesktopDriveLoginService(callBackManager,
                bro,
                codeParser,
                req,
                desktopIdentifier);
        impl.token = new Token();
        impl.accessTokenRequestor = accessTokenRequestor;
        return impl;
    }
    
    public static AccessTokenRequestor provideDesktopAccessTokenRequestor(RequestHolder req) {
        CallbackDispatcher2 reqData = req.getRequest();
        
        // Unlike the Google and Microsoft requestors, this one receives no client credentials from
        // the request.
        return new DesktopAccessTokenRequestor(0);
    }
    
    public static DesktopPlatform provideDesktopDriveIdentifier() {
        return new DesktopPlatform();
    }
    
    
    public static Marker<DesktopActivity>
    bindDesktopDriveClient(DriveLoginService loginService, @ApplicationContext Context context, ExportManagerInterface exportManager) {
        // The adapter is constructed with nulls, and its context, MIME resolver and export manager
        // are then set as fields. It is used as the desktop client behind the TokenAuthenticator.
        SafDriveAdapter requestor = new SafDriveAdapter(null, null, null, null);
        requestor.context = context;
        requestor.mimeResolver = new FileUtils2();
        requestor.exportManager = exportManager;
        
        return new TokenAuthenticator(requestor, loginService);
    }
    
 ////////////////// Google Drive Login//////////////////////////////
 
 public static DriveLoginService provideGoogleDriveLoginService(
         CallBackProvider callBackManager,
         UrlOpener bro,
         AuthorizationCodeParser codeParser,
         RequestHolder req,
         AccessTokenRequestor accessTokenRequestor,
         GoogleDriveProvider googleDriveProvider
 ) {
     
     // This is the same service class as the OneDrive login. It differs only in the identifier
     // object and the final int, which is 0 here and 1 there.
     var impl = new OAuthDriveLoginService(callBackManager,
             bro,
             codeParser,
             req,
             googleDriveProvider,
             0);
     impl.accessTokenRequestor = accessTokenRequestor;
     return impl;
 }
 
 public static AccessTokenRequestor provideGoogleAccessTokenRequestor(RequestHolder req) {
     CallbackDispatcher2 reqData = req.getRequest();
     Log.d(TAG, "Injecting GoogleAccessTokenRequestor");
     // Both client fields are cast to String, so a request holding other types throws
     // ClassCastException when this requestor is built.
     return new GoogleDriveAuth((String) reqData.clientId, (String) reqData.clientSecret);
 }
 
 public static GoogleDriveProvider provideGoogleDriveIdentifier() {
     return new GoogleDriveProvider();
 }
 
 
 public static Marker<GoogleDriveApi>
 bindGoogleDriveClient(DriveLoginService loginService, TokenProvider tokenProvider, EventDispatcher2 eventDispatcher) {
     // The int arguments select variants of shared helper classes; the OneDrive client passes 1
     // where this one passes 0. HttpHelper(6) goes to DriveApiClient, and HttpHelper(17) becomes
     // the item client's graphClient.
     DriveFileParser googleDriveASyncTasks = new DriveFileParser(1);
     JsonEntityMapper gson = new JsonEntityMapper(0);
     FilePermissionDeserializer googleDrivePermissionFactory = new FilePermissionDeserializer(0);
     HttpHelper multiInsert = new HttpHelper(6);
     HttpHelper singleInsert = new HttpHelper(17);
     
     var client = new OneDriveItemClient();
     client.graphClient = singleInsert;
     var config = new DriveApiClient(googleDriveASyncTasks, gson, googleDrivePermissionFactory, multiInsert);
     config.config = client;
     Class[] interfaces = new Class[]{DriveFileApi.class};
     // Each DriveFileApi method call on the proxy is routed to DriveInvocationHandler's invoke,
     // with the API config, login service, token provider and event dispatcher available.
     Object base = Proxy.newProxyInstance(DriveApiClient.class.getClassLoader(), interfaces, new DriveInvocationHandler(config, loginService, tokenProvider, eventDispatcher));
     var kotlin = (DriveFileApi) base;
     return new TokenAuthenticator(kotlin, loginService);
 }
 
    //////////////   OneDrive Login//////////////////////////////////////////
    
    public static DriveLoginService provideMicrosoftDriveLoginService(
            CallBackProvider callBackManager,
            UrlOpener bro,
            AuthorizationCodeParser codeParser,
            RequestHolder req,
            AccessTokenRequestor accessTokenRequestor,
            OneDriveIdentifier oneDriveIdentifier
    
    ) {
    
    
        // The final 1 distinguishes this OAuth service from the Google one built with 0.
        var impl = new OAuthDriveLoginService(callBackManager,
                bro,
                codeParser,
                req,
                oneDriveIdentifier,
                1);
        impl.accessTokenRequestor = accessTokenRequestor;
        return impl;
    }
    
    public static AccessTokenRequestor provideMicrosoftAccessTokenRequestor(RequestHolder req) {
        CallbackDispatcher2 reqData = req.getRequest();
        Log.d(TAG, "Injecting MicrosoftAccessTokenRequestor");
        
        
        // Only the client id is passed; no client secret is read for Microsoft, unlike Google.
        return new MicrosoftAccessTokenRequestor((String) reqData.clientId);
        
    }
    
    public static OneDriveIdentifier provideOneDriveIdentifier() {
        return new OneDriveIdentifier();
    }
    
    public static Marker<OneDriveApi>
    bindOneDriveClient(DriveLoginService loginService,
                       TokenProvider tokenProvider,
                       EventDispatcher2 eventDispatcher) {
        // This mirrors bindGoogleDriveClient, with MicrosoftDriveService as the config and the
        // Microsoft variants (1) of the mapper and permission deserializer.
        MicrosoftDriveFileMapper microsoftDriveObjectMapperFactory = new MicrosoftDriveFileMapper(1);
        JsonEntityMapper jsonObjectMapper = new JsonEntityMapper(1);
        FilePermissionDeserializer microsoftDrivePermissionFactory = new FilePermissionDeserializer(1);
        HttpHelper ms_batchObjectMapper = new HttpHelper(6);
        HttpHelper batchAdapter = new HttpHelper(17);
        var client = new OneDriveItemClient();
        client.graphClient = batchAdapter;
        var config = new MicrosoftDriveService(microsoftDriveObjectMapperFactory, jsonObjectMapper, microsoftDrivePermissionFactory, ms_batchObjectMapper);
        config.client = client;
        Class[] interfaces = new Class[]{DriveFileApi.class};
        
        Object base = Proxy.newProxyInstance(MicrosoftDriveService.class.getClassLoader(), interfaces, new DriveInvocationHandler(config, loginService, tokenProvider, eventDispatcher));
        var kotlin = (DriveFileApi) base;
        return new TokenAuthenticator(kotlin, loginService);
    }
    
    //////////////   Nextcloud//////////////////////////////////////////
    
    public static DriveLoginService provideNextcloudLoginService(
            UrlOpener browserOpener
    ) {
        // Nextcloud login is a ProfileInstallerAdapter whose target is the browser opener. No
        // callback manager, code parser or token requestor is involved.
        var adapter = new ProfileInstallerAdapter(10);
        adapter.target = browserOpener;
        return adapter;
    }
    
    
    
    public static Marker<Nextcloud>
    bindNextcloudDriveClient(DriveLoginService loginService, TaskCallback fileManager) {
        // The cast relies on TaskCallback being bound to TempFileManager above.
        File rootDirectory = ((TempFileManager) fileManager).fileManager.getRootDirectory();
        // The root directory is created on first use, so the requestor always receives a path
        // whose parent chain has been requested to exist.
        if (!rootDirectory.exists()) {
            rootDirectory.mkdirs();
        }
        NextcloudDriveRequestor nextcloudDriveRequestor = new NextcloudDriveRequestor(rootDirectory);
        
        return new TokenAuthenticator(nextcloudDriveRequestor, loginService);
    }
    
    
    ////////////////  Encryption//////////////////////////////
    
    
    public static AesKeyManager provideAESKeyManager() {
        Log.d(TAG, "Injecting AESKeyManagerBC");
        // The same class, with argument 18, also serves as the AuthorizationCodeParser.
        return new CoroutineExceptionKey(15);
    }
    
    
    public static KeyCodec provideRsaKeyManagerBC() {
        Log.d(TAG, "Injecting RSAKeyManager");
        // The RSA manager is created right away, not on first call. The returned KeyCodec is a
        // proxy whose calls go to LoadingProxy, which holds that instance and a fresh lock object.
        LoadingProxy proxy = new LoadingProxy();
        proxy.lock = new Object();
        proxy.target = createRsaKeyManager();
        return (KeyCodec) Proxy.newProxyInstance(RsaKeyManagerBC.class.getClassLoader(), new Class[]{KeyCodec.class}, proxy);
    }
    
    private static RsaKeyManagerBC createRsaKeyManager() {
        try {
            // the constructor may throw GeneralSecurityException without declaring it
            if (false) {
                throw (GeneralSecurityException) null;
            }
            return new RsaKeyManagerBC();
        } catch (GeneralSecurityException e) {
            ThrowHelper2.rethrow(e);
            return null;
        }
    }
    
    
    public static EncryptedPayload provideEncryptManager() {
        Log.d(TAG, "Injecting EncryptManagerBC");
        // Argument 24 selects the encryption role of CipherEngine; provideCYDFileGenerator uses
        // the same class with 11.
        return new CipherEngine(24);
    }
    
    
    public static EventDispatcher provideCYDFileGenerator() {
        Log.d(TAG, "Injecting CYDFileGenerator");
        return new CipherEngine(11);
    }
    
    
    public static AuthorizationCodeParser provideAuthorizationCodeParseur() {
        Log.d(TAG, "Injecting AuthorizationCodeParseur");
        return new CoroutineExceptionKey(18);
    }
    
    
    public static AccountKey provideGoldenRequestor(AccountClient builder, ResponseConverter responseConverter, SettingsProvider settingsManager, RequestAuthenticator requestAuthenticator) {
        
        
        // The cast assumes the SettingsProvider built by bindSecureSettings. The golden API URL is
        // read once, when this client is constructed.
        return new CertificateApiClient(builder, requestAuthenticator, ((SettingsManager) settingsManager).getSetting("goldenApiUrl", null));
    }
    
    public static AccountRepository
    providePQDigitEncryptManager(ComponentHolder settings) {
        Log.d(TAG, "Injecting PQDigitEncryptManager");
        var pq = new PqDigitEncryptManager();
        pq.componentHolder = settings;
        return pq;
    }
    
    public static ComponentHolder
    provideDefaultToolProvider(AesKeyManager aes, EventDispatcher cyd, EncryptedPayload encrypter, KeyCodec rsa) {
        try {
            
            Log.d(TAG, "Injecting DefaultToolProvider");
            // Collects the AES manager, file generator, encrypter and RSA proxy into one holder,
            // which providePQDigitEncryptManager receives as its settings.
            ComponentHolder toolProvider = new ComponentHolder();
            toolProvider.store = aes;
            toolProvider.dispatcher = cyd;
            toolProvider.resolver = encrypter;
            toolProvider.registry = rsa;
            return toolProvider;
        } catch (Exception e) {
            ThrowHelper2.rethrow(e);
            return null;
        }
        
    }
    
    
    /**
     * HttpHelper appears in four roles through its int argument: 6 and 17 in the drive clients, 16
     * here and 18 for the response converter.
     */
    public static AccountClient provideRequestBuilder() {
        return new HttpHelper(16);
    }
    
    ///////////////  Tools
    
    
    public static Gson provideGson() {
        Log.d(TAG, "Injecting Gson");
        return new Gson();
    }
    
    
    public static GlobalExceptionHandler bindsGlobalExceptionHandler(
            EventDispatcher2 eventDispatcher
    ) {
        var imp = new GlobalExceptionHandler();
        // Registration happens before the handler is returned, so it is subscribed to the shared
        // dispatcher from creation.
        eventDispatcher.register(imp);
        return imp;
    }
    
    
    public static ResponseConverter provideResponseConverter() {
        return new HttpHelper(18);
    }
    
    public static List<KeyUpgrade> provideKeyUpgrades(
            KemKeyUpgrade kemKeyUpgrade,
            SigningKeyUpgrade signingKeyUpgrade
    ) {
        // The order is KEM upgrade first, then signing. Arrays.asList gives a fixed-size list, so
        // add or remove throws UnsupportedOperationException.
        return Arrays.asList(kemKeyUpgrade, signingKeyUpgrade);
    }
    
   
    
}
