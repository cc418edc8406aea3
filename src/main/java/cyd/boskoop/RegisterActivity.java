/*
 * Hosts the registration navigation graph and accepts a file handed over in an intent. After
 * initOnCreate injects the fields, onCreate registers with the event bus and applies the user's
 * language to the resources before inflating activity_register. It then imports any file from the
 * launch intent and, on first creation only, navigates to the login destination. onNewIntent
 * repeats the import for later intents, so importFileFromIntent serves both entry points.
 */
package cyd.boskoop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.lockystar.ariane.R;

import cyd.boskoop.exception.BoskoopException;
import cyd.boskoop.managers.FileManager;
import cyd.boskoop.managers.TempFileImportManager;
import cyd.boskoop.viewmodels.RegisterViewModel;

import dagger.hilt.android.AndroidEntryPoint;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import javax.inject.Inject;

import androidx.appcompat.app.AppCompatActivity;
import unnamed.ContactRepository;
import unnamed.EventDispatcher2;
import unnamed.FileUtils2;
import unnamed.HttpRequestMarker;
import androidx.lifecycle.ViewModelProvider;
import unnamed.SecurityUtils;
import unnamed.SessionGuard;
import unnamed.TaskCallback;
import unnamed.UserManagerInterface;

@AndroidEntryPoint
public class RegisterActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
	public volatile ActivityComponentManager componentManagerCache;
	static {
		String className = RegisterActivity.class.getName();
		SecurityUtils.logDebug("Loading class ", className, className);
	}

	/**
	 * Created in onCreate before the first importFileFromIntent call, which dereferences it.
	 * Moving that assignment later would fail with a NullPointerException.
	 */
	public FileUtils2 fileUtils;
	public final Object componentLock = new Object();
	public boolean injected = false;
	SavedStateHandleHolder savedStateHandleHolder;

	@Inject
	TaskCallback _tempFileManager;

	@Inject
	UserManagerInterface _userManager;

	@Inject
	ContactRepository contactManager;

	@Inject
	FileManager _fileManager;

	@Inject
	EventDispatcher2 _eventBus;

	/**
	 * Cast to TempFileImportManager in importFileFromIntent, so the bound instance must be one.
	 */
	@Inject
	HttpRequestMarker _tempFileImportManager;

	@Inject
	SessionGuard _accessState;

	public RegisterActivity()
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
			((RegisterActivity_GeneratedInjector) generatedComponent()).injectRegisterActivity(this);
		}
	}

	@Override
	public final ViewModelProvider.Factory getDefaultViewModelProviderFactory()
	{
		return DefaultViewModelFactories.getActivityFactory(
				this, super.getDefaultViewModelProviderFactory());
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		initOnCreate(savedInstanceState);

		this._eventBus.register(this);
		RegisterViewModel viewModel = (RegisterViewModel) new ViewModelProvider(this).get(RegisterViewModel.class);
		// Resources are updated before setContentView so the inflated layout picks up values for
		// the chosen language code; getLanguage must not return null.
		getResources().updateConfiguration(
				this._userManager.getLanguageConfig(this._userManager.getLanguage().getLanguagecode()),
                getResources().getDisplayMetrics());

		Log.d("cyd.boskoop.RegisterActivity", "enter onCreate");
		setContentView(R.layout.activity_register);
		this.fileUtils = new FileUtils2();
		this.importFileFromIntent(getIntent());
		// Skipped after recreation because the NavController restores its own back stack, and
		// navigating again would push a second login destination.
		if(savedInstanceState == null) {
			NavController navController = ((NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_register_fragment)).getNavController();
			navController.navigate(R.id.navigate_to_login, (Bundle) null, null);
		}


		Log.d("cyd.boskoop.RegisterActivity", "exit onCreate");
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		if (savedStateHandleHolder != null) {
			savedStateHandleHolder.clear();
		}
	}

	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return this newer intent from now on. The file it carries is
		// then imported the same way as the launch intent's.
		setIntent(intent);
		this.importFileFromIntent(intent);
	}

	/**
	 * Imports the file whose Uri sits under the LS-IMPORT-FILE-URI extra. Its display name and
	 * bytes are read, existing temp import files are cleared, and the new file is written under
	 * that name. Without the extra nothing happens. Only a BoskoopException from clearing or
	 * writing is caught and logged; the Uri reads sit outside the try.
	 */
	public final void importFileFromIntent(Intent intent) {
		if (intent.getExtras() != null && intent.getExtras().getParcelable("LS-IMPORT-FILE-URI") != null) {
			Uri inputUri = (Uri) intent.getExtras().getParcelable("LS-IMPORT-FILE-URI");
			if(inputUri != null) {
				String fileName = this.fileUtils.queryDisplayName(this, inputUri);
				byte[] fileData = this.fileUtils.readBytes(this, inputUri);
				try {
					((TempFileImportManager) this._tempFileImportManager).clearAllFiles();
					((TempFileImportManager) this._tempFileImportManager).writeFile(fileName, fileData);
				} catch(BoskoopException ex) {
					Log.d("cyd.boskoop.RegisterActivity", ex.getMessage());
				}
			}
		}
	}
}
