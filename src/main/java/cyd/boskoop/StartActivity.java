/*
 * Entry activity that clears temporary files and then routes the user based on the intent's
 * deep-link URI. The host is mapped to a SchemeTypes value and the path carries a payload.
 * Depending on the type, the activity forwards a decoded profile to sign-up, schedules a deep
 * action through the user manager, or submits an organization registration task. Otherwise it
 * opens sign-in when the saved profile file exists, and sign-up when it does not. Hilt injection
 * happens through the context-available listener before onCreate body runs, so injected fields are
 * ready by then.
 */
package cyd.boskoop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import com.lockystar.ariane.R;

import cyd.boskoop.deepaction.DeepActionBuilder;
import cyd.boskoop.managers.FileManager;
import cyd.boskoop.managers.OrganizationManager;
import cyd.boskoop.managers.TempFileManager;
import cyd.boskoop.models.UserProfile;
import cyd.boskoop.service.ToastService;
import cyd.boskoop.tools.SchemeTypes;

import dagger.hilt.android.AndroidEntryPoint;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.security.KeyPair;
import java.util.UUID;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import javax.inject.Provider;

import unnamed.ContactRepository;
import unnamed.DeepActionProvider;
import unnamed.EventDispatcher2;
import unnamed.FileUtils2;
import unnamed.HttpProtocolException;
import unnamed.OrganizationManagerInterface;
import unnamed.HttpRequestMarker;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import unnamed.RegisterOrganizationTask;
import unnamed.SecurityUtils;
import unnamed.SessionGuard;
import unnamed.TaskCallback;
import unnamed.VerifyAccountType;
import unnamed.UserManagerInterface;

/**
 * This class is necessary to process a deep action before requesting SignIn or SignUp
 */
@AndroidEntryPoint
public class StartActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  private static final String TAG = StartActivity.class.getName();
  EventDispatcher2 _eventBus;
  SessionGuard _accessState;
  TaskCallback _tempFileManager;
  HttpRequestMarker _tempFileImportManager;
  /**
   * Holds a provider rather than an instance, so the requestor is only created when get() is
   * called on it.
   */
  Provider _goldenRequestor;
  DeepActionBuilder _deepActionBuilder;
  FileManager _fileManager;
  ToastService _toastService;
  ContactRepository contactManager;
  UserManagerInterface _userManager;
  OrganizationManagerInterface _organizationManager;
  /**
   * Volatile so the double-checked creation in componentManager() publishes a fully built manager
   * to other threads.
   */
  public volatile ActivityComponentManager componentManager;
  public final Object componentManagerLock = new Object();
  /**
   * Guards inject() so fields are assigned at most once per activity instance.
   */
  public boolean injected = false;
  SavedStateHandleHolder savedStateHandleHolder;

  static {
    // Runs once when the class is loaded, before any instance exists.
    SecurityUtils.logDebug("Loading class ", TAG, TAG);
  }

  public StartActivity() {
    // The listener fires during super.onCreate, which initComponents calls, so fields are injected
    // before onCreate registers with _eventBus.
    addOnContextAvailableListener(context -> inject());
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the unlocked check avoids the lock after creation, and the locked
    // check stops two threads from each creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  public final void initComponents(Bundle savedInstanceState) {
    // super.onCreate is invoked here, not in onCreate, so onCreate must call this first and only
    // once.
    super.onCreate(savedInstanceState);
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    // The holder is filled with default creation extras only when it reports itself invalid.
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public void inject() {
    if (!injected) {
      // The flag is set before injecting, so a second context callback does nothing even if the
      // first injection is still running.
      injected = true;
      ((StartActivity_GeneratedInjector) generatedComponent()).injectStartActivity(this);
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so ViewModels requested here go through Hilt's activity factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * On Start activity
   * @param savedInstanceState bundle
   */
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    initComponents(savedInstanceState);
    // Needs _eventBus already injected. This works only because initComponents ran super.onCreate
    // above.
    _eventBus.register(this);
    // initializes the view model store, factory and creation extras
    getViewModelStore();
    getDefaultViewModelProviderFactory();
    getDefaultViewModelCreationExtras();
    Log.d(TAG, "enter onCreate");
    new FileUtils2();

    // 1st step: delete all files in the temp directory
    File cacheDir = ((TempFileManager) _tempFileManager).getRootDirectory();
    // listFiles() returns null if the directory is missing or unreadable, and the loop is skipped
    // then.
    File[] files = cacheDir.listFiles();
    if (files != null) {
      for (File file : files) {
        // Only plain files are removed. Subdirectories and their contents stay.
        if (file.isFile()) {
          // A failed delete is logged and the loop continues, so one locked file does not stop the
          // cleanup.
          if (!file.delete()) {
            Log.w("cyd.boskoop.managers.TempFileManager", "Temp file not deleted: " + file.getName());
          }
        }
      }
    }

    // 2nd step: recover information
    if (savedInstanceState == null) {
      // Routing runs only on a fresh start. After recreation with saved state, the activity stays
      // without navigating.
      Intent clientIntent = getIntent();
      Uri data = clientIntent.getData();
      if (data != null) {
        Log.i(TAG, "LinkHandlerActivity onCreate: " + data);
        String host = data.getHost();
        // The host names the action, for example host "importcontact" gives "IMPORTCONTACT". A
        // missing host gives an empty string, which valueOf rejects below.
        String protocol = host != null ? host.toUpperCase() : "";
        String path = data.getPath();
        SchemeTypes scheme = null;
        try {
          // Unknown names throw IllegalArgumentException. scheme then stays null and the default
          // sign-in or sign-up route is taken.
          scheme = SchemeTypes.valueOf(protocol);
        } catch (IllegalArgumentException exception) {
          Log.w(TAG, "Unknown scheme type: " + protocol);
        }
        if (path != null && scheme != null) {
          // Removes only the leading slash. For example, path "/XYZ" gives payload "XYZ", and any
          // later slashes stay in the payload.
          String encodedData = path.replaceFirst("/", "");
          // in case of new type of URI, add the handler here
          switch (scheme) {
            case IMPORTPROFILE:
              // Uses standard Base64 and decodes the bytes with the platform default charset.
              byte[] certEncoded = Base64.decode(encodedData, Base64.DEFAULT);
              String certString = new String(certEncoded);
              // Only the sign-up route carries the decoded text as the "importProfileUncrypted"
              // extra. When a profile file already exists, sign-in is opened without it.
              if (_fileManager.fileExists("userprofil.json")) {
                Intent intent = new Intent(this, SignInActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
              } else {
                Intent intent = new Intent(this, SignUpActivity.class);
                intent.putExtra("importProfileUncrypted", certString);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
              }
              break;
            case IMPORTCONTACT:
              byte[] contactEncoded = Base64.decode(encodedData, Base64.DEFAULT);
              String contactString = new String(contactEncoded);
              Log.i(TAG, "IMPORTCONTACT scheduling deep action");
              // The contact text is wrapped in a deep action for the user manager to run later,
              // then the user is sent to sign-in or sign-up.
              _userManager.scheduleDeepAction(
                      new DeepActionProvider((DeepActionBuilder) _deepActionBuilder,
                              new HttpProtocolException(contactString))
              );
              launchSignInOrSignUp();
              break;
            case IMPORTCERTIFICAT:
              String certificate = null;
              // This payload uses the URL-safe Base64 alphabet, unlike the other two import types.
              byte[] zipEncoded = (Base64.decode(encodedData, Base64.URL_SAFE));
              ByteArrayInputStream bais = new ByteArrayInputStream(zipEncoded);
              // true selects raw deflate with no zlib header, so the payload must be headerless
              // compressed data.
              Inflater decompresser = new Inflater(true);
              InflaterInputStream in = new InflaterInputStream(bais, decompresser);
              ByteArrayOutputStream bao = new ByteArrayOutputStream();
              int b;
              try {
                // Reading stops at end of stream or at the first zero byte, so anything after a
                // zero byte is dropped.
                while (((b = in.read()) != -1) && (b != 0)) {
                  bao.write(b);
                }
                // If an IOException occurs, certificate stays null and no deep action is scheduled
                // below.
                certificate = bao.toString("UTF-8");
              } catch (IOException exception) {
                Log.e(TAG, "Error reading base 64 string at startup", exception);
              } finally {
                // Frees the inflater's native memory whether decoding succeeded or not.
                decompresser.end();
              }
              Log.i(TAG, "decodedData: " + certificate);

              Log.i(TAG, "Importing certificate");
              // The certificate is only scheduled when a profile file already exists. Navigation
              // happens in every case.
              if (certificate != null && _fileManager.fileExists("userprofil.json")) {
                _userManager.scheduleDeepAction(
                        new DeepActionProvider((DeepActionBuilder) _deepActionBuilder,
                                new VerifyAccountType(certificate))
                );
              }
              launchSignInOrSignUp();
              break;
            case REGISTERORGANIZATION:
              ActivityNavigator deepAction = new ActivityNavigator(this);
              OrganizationManager organizationManager = (OrganizationManager) _organizationManager;
              Log.i("cyd.boskoop.managers.OrganizationManager", "Register to organization ID: " + encodedData);
              UserManagerInterface userManager = organizationManager.userManager;
              UserProfile userProfil = userManager.getUserProfil();
              KeyPair signingKeyPair = userManager.getSigningKeyPair();
              // Registration needs both a loaded profile and a signing key pair. Otherwise the
              // user is sent to SignInActivity with a message.
              if (userProfil != null && signingKeyPair != null) {
                UUID organizationUUID;
                try {
                  // fromString rejects malformed text. The catch shows an error, starts
                  // DriveActivity and leaves onCreate early, skipping the exit log.
                  organizationUUID = UUID.fromString(encodedData);
                } catch (Exception ex) {
                  Log.e("cyd.boskoop.managers.OrganizationManager", "Invalid UUID format: " + encodedData, ex);
                  deepAction.showMessageAndStart(R.string.invalidUuidFormat, DriveActivity.class);
                  Log.d(TAG, "exit onCreate");
                  return;
                }
                String email = userProfil.getEmail();
                // Normalises the ID, for example upper-case hex input comes back as lower case.
                String organizationId = organizationUUID.toString();
                // The task runs on the manager's executor and onCreate returns without waiting.
                // The navigator passed in handles what the user sees next.
                organizationManager.executor.submit(
                        new RegisterOrganizationTask(organizationManager, signingKeyPair, email, organizationId,
                                deepAction));
              } else {
                Log.e("cyd.boskoop.managers.OrganizationManager",
                        "User doesn't have an account or is not logged in");
                deepAction.showMessageAndStart(R.string.userNotLogged, SignInActivity.class);
              }
              break;
            default:
                launchSignInOrSignUp();
          }
        } else {
          launchSignInOrSignUp();
        }
      } else {
        launchSignInOrSignUp();
      }
    }
    Log.d(TAG, "exit onCreate");
  }

  public final void launchSignInOrSignUp() {
    // The presence of the saved profile file decides between sign-in and sign-up. CLEAR_TOP plus
    // finish() keeps this activity out of the back stack.
    if (_fileManager.fileExists("userprofil.json")) {
      Intent intent = new Intent(this, SignInActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
      finish();
    } else {
      Intent intent = new Intent(this, SignUpActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
      finish();
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // The holder is null if onCreate never reached initComponents, so it is only cleared when it
    // was obtained.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
