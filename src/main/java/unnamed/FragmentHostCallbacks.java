/*
 * Exposes a HostActivity through the fragment host interfaces. View lookup, back-press dispatcher,
 * view-model store, saved-state registry and lifecycle all forward to that activity, and a result
 * callback hands the fragment to the activity's onAttachFragment. The object also owns a new
 * FragmentStore and a Handler.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.view.Window;

public final class FragmentHostCallbacks extends CompatHelper
implements ViewModelOwner, OnBackPressedOwner, SavedStateOwner,
ResultListener {
public final HostActivity host;
public final FragmentStore fragmentStore;
public final HostActivity hostContext;
public final HostActivity hostCallbacks;
public final Handler handler;

public FragmentHostCallbacks(HostActivity host) {
this.host = host;
// A no-argument Handler binds to the Looper of the constructing thread, so this object must be
// built on a thread that has one.
Handler handler = new Handler();
FragmentStore fragmentStore = new FragmentStore();
this.fragmentStore = fragmentStore;
// host, hostContext and hostCallbacks all refer to the same activity.
this.hostContext = host;
this.hostCallbacks = host;
this.handler = handler;
}

@Override
public final View findView(int id) {
return host.findViewById(id);
}

@Override
public final boolean hasView() {
Window win = host.getWindow();
// A view counts as present only once the window exists and its decor view has been created;
// peekDecorView does not create one.
return win != null && win.peekDecorView() != null;
}

@Override
public final androidx.activity.b getOnBackPressedDispatcher() {
return host.getOnBackPressedDispatcher();
}

@Override
public final StreamRegistry getViewModelStore() {
return host.getViewModelStore();
}

@Override
public final SavedStateStore getSavedStateRegistry() {
return host.getSavedStateRegistry();
}

@Override
public final LifecycleSource getLifecycle() {
// Reports the activity's mFragmentLifecycleRegistry field.
return host.mFragmentLifecycleRegistry;
}

@Override
public final void onResult(Request requestKey, BaseFragment fragment) {
// The request key is ignored; only the fragment is passed on.
host.onAttachFragment(fragment);
}

}
