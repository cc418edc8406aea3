package cyd.boskoop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import dagger.hilt.android.AndroidEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

import unnamed.BaseHiltActivity;
import unnamed.SecurityUtils;

/**
 * Receives a file shared from another app (ACTION_SEND, its content in EXTRA_STREAM) and hands it
 * to the sign-in screen under "LS-IMPORT-FILE-URI": the sign-in keeps it among the files to import
 * (TempFileImportManager), and once signed in the drive screen asks on which drive it goes
 * (ImportFileToDriveFragment).
 */
@AndroidEntryPoint
public class ExternalFileActivity extends BaseHiltActivity {
  private static final String TAG = ExternalFileActivity.class.getName();

  public volatile ActivityComponentManager componentManager;
  public final Object componentManagerLock = new Object();
  public boolean injected = false;

  static {
    SecurityUtils.logDebug("Loading class ", TAG, TAG);
  }

  public ExternalFileActivity() {
    addOnContextAvailableListener(context -> inject());
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public void inject() {
    if (!injected) {
      injected = true;
      ((ExternalFileActivity_GeneratedInjector) generatedComponent()).injectExternalFileActivity(this);
    }
  }

  /**
   * The sign-in reads the file, so it gets the read permission the sharing app gave this
   * activity. Without a file the sign-in opens as usual.
   */
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Uri sharedFile = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
    Log.i(TAG, "File received from another app: " + sharedFile);
    Intent intent = new Intent(this, SignInActivity.class);
    if (sharedFile != null) {
      intent.putExtra("LS-IMPORT-FILE-URI", sharedFile);
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
    finish();
  }
}
