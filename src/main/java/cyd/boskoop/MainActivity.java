/*
 * Shows the tabbed main screen. Hilt fills the injected fields from the context-available listener
 * set in the constructor, and that listener fires inside super.onCreate, so initOnCreate must open
 * onCreate. onCreate then asks the key provider for its key and inflates the layout, checking each
 * required child view. On first creation it adds the first fragment. It then clears temporary
 * files and finally wires the pager, tabs and floating button together.
 */
package cyd.boskoop;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.lockystar.ariane.R;

import cyd.boskoop.managers.TempFileManager;
import cyd.boskoop.service.AppKeyProvider;
import cyd.boskoop.viewmodels.MainActivityViewModel;

import dagger.hilt.android.AndroidEntryPoint;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import javax.inject.Inject;

import unnamed.ActivityMainBinding;
import androidx.appcompat.app.AppCompatActivity;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import unnamed.ErrorReporter;
import unnamed.FabClickListener;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import cyd.boskoop.service.interfaces.IAppKeyProvider;
import androidx.lifecycle.ViewModelProvider;
import unnamed.SampleFragment;
import unnamed.SectionsPagerAdapter;
import unnamed.SecurityUtils;
import unnamed.TaskCallback;
import unnamed.ThrowHelper;
import unnamed.ThrowHelper2;
import androidx.viewbinding.ViewBindings;

@AndroidEntryPoint
public class MainActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
	/**
	 * Lazily created Hilt component manager. It is volatile so the double-checked locking in
	 * componentManager hands other threads a fully built instance.
	 */
	public volatile ActivityComponentManager componentManagerCache;
	static
	{
		String className = MainActivity.class.getName();
		SecurityUtils.logDebug("Loading class ", className, className);
	}

	public ActivityMainBinding binding;
	public final Object componentLock = new Object();
	/**
	 * Set before injecting, so a repeated context-available callback does not inject the fields a
	 * second time.
	 */
	public boolean injected = false;
	SavedStateHandleHolder savedStateHandleHolder;

	/**
	 * Injected as TaskCallback but cast to TempFileManager in onCreate, so the bound instance must
	 * be a TempFileManager or a ClassCastException is thrown.
	 */
	@Inject
	public TaskCallback _fileManager;

	@Inject
	public IAppKeyProvider _keyProvider;

	public MainActivity()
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

	/**
	 * Must be the first step of onCreate: super.onCreate fires the listener that injects the
	 * fields. The holder fetched afterwards gets the default creation extras when it reports
	 * itself invalid.
	 */
	public final void initOnCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
		if (savedStateHandleHolder.isInvalid()) {
			savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
		}
	}

	public void inject() {
		if (!injected) {
			injected = true;
			((MainActivity_GeneratedInjector) generatedComponent()).injectMainActivity(this);
		}
	}

	@Override
	public final Object generatedComponent() {
		return this.componentManager().generatedComponent();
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
		MainActivityViewModel viewModel = (MainActivityViewModel) new ViewModelProvider(this).get(MainActivityViewModel.class);
		((AppKeyProvider) this._keyProvider).getOrCreateKey();
		View view = getLayoutInflater().inflate(R.layout.activity_main, null, false);
		// missingId moves to each view's ID just before that view is looked up, so on failure it
		// names the first absent view. For example, with fab and tabs present but no title, it
		// ends as R.id.title and the message carries that resource name.
		int missingId = R.id.fab;
		FloatingActionButton fab = (FloatingActionButton) ViewBindings.findChildViewById(view, R.id.fab);
		if (fab != null) {
			CoordinatorLayout layout = (CoordinatorLayout) view;
			missingId = R.id.tabs;
			TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(view, R.id.tabs);
			if (tabs != null) {
				missingId = R.id.title;
				if ((TextView) ViewBindings.findChildViewById(view, R.id.title) != null) {
					missingId = R.id.view_pager;
					ViewPager pager = (ViewPager) ViewBindings.findChildViewById(view, R.id.view_pager);
					if (pager != null) {
						this.binding = new ActivityMainBinding(layout, fab, tabs, pager);
						setContentView(layout);
						// Only on first creation. After recreation the fragment manager restores
						// the fragment itself, and adding it again would put a second copy in the
						// container.
						if (savedInstanceState == null) {
							FragmentManager fm = getSupportFragmentManager();
							FragmentTransaction transaction = fm.beginTransaction();

							transaction.setReorderingAllowed(true);
							// operation 1 adds the fragment to the container
							transaction.add(
									R.id.mainActivityLayout,
									SampleFragment.class,
									null);
							transaction.commit();
						}

						SectionsPagerAdapter adapter;
						// If clearing temporary files throws, the error is logged and passed to
						// ThrowHelper2.throwRuntimeCause. The return then leaves the pager, tabs
						// and button unset should that call come back.
						try {
							((TempFileManager) this._fileManager).clearAllFiles();
						} catch (Exception ex) {
							Log.e("Error while Trying to delate TempFiles on MainActivity", ex.getMessage());
							ThrowHelper2.throwRuntimeCause(ex);
							return;
						}
						adapter = new SectionsPagerAdapter(this, getSupportFragmentManager());
						ViewPager viewPager = (ViewPager) this.binding.view_pager;
						viewPager.setAdapter(adapter);
						((TabLayout) this.binding.tabs).setupWithViewPager(viewPager);
						FloatingActionButton fabButton = (FloatingActionButton) this.binding.fab;
						fabButton.setOnClickListener(new FabClickListener());
						return;
					}
				}
			}
		}
		// Reached only when a required child lookup returned null. The message names the resource
		// held in missingId.
		ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
	}

	@Override
	public final void onDestroy()
	{
		super.onDestroy();
		if (savedStateHandleHolder != null) {
			savedStateHandleHolder.clear();
		}
	}
}
