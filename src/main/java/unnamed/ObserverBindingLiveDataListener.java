/*
 * Connects a data binding to a LiveData through a lifecycle host. observable is an
 * ObservableReference built with this listener, the binding, a field id and a ReferenceQueue.
 * reference keeps the current host in a WeakReference. setLifecycleOwner and observe subscribe
 * this listener with that host, and onChanged passes changes on to the binding.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * Type 5 of ObserverBinding: the data-binding runtime's LiveData listener (ViewDataBinding's
 * LiveDataListener), which R8 merged into the app's observer. The data-binding stand-in in
 * stubs/main/java has its own, so this part stays out of the build.
 */
public final class ObserverBindingLiveDataListener implements Callback, BindingListener {
    public final int type;
    public final Object observable;
    public Object reference;

    public final void onChanged(Object obj) {
        Object observed = this.observable;
        switch (this.type) {
            default:
                ObservableReference observableReference = (ObservableReference) observed;
                androidx.databinding.a binding = (androidx.databinding.a) observableReference.get();
                // A null binding means the reference no longer yields it, so the reference is
                // released and the change is dropped.
                if (binding == null) {
                    observableReference.release();
                }
                if (binding != null) {
                    int fieldId = observableReference.fieldId;
                    if (binding.l || !binding.i(observableReference.target, fieldId, 0)) {
                        return;
                    }
                    binding.k();
                    return;
                }
                return;
        }
    }

    public ObserverBindingLiveDataListener(androidx.databinding.a binding, int i, ReferenceQueue referenceQueue) {
        // The switch has only a default branch, so this fixed type takes the single path in
        // onChanged.
        this.type = 5;
        this.reference = null;
        this.observable = new ObservableReference(binding, i, this, referenceQueue);
    }

    @Override
    public final void setLifecycleOwner(LifecycleHost lifecycleHost) {
        WeakReference weakReference = (WeakReference) this.reference;
        LifecycleHost previousHost = weakReference == null ? null : (LifecycleHost) weakReference.get();
        androidx.lifecycle.b liveData = (androidx.lifecycle.b) ((ObservableReference) this.observable).target;
        // With no LiveData target there is nothing to move, but a non-null host is still
        // remembered for a later observe.
        if (liveData != null) {
            if (previousHost != null) {
                liveData.i(this);
            }
            if (lifecycleHost != null) {
                liveData.e(lifecycleHost, this);
            }
        }
        // A null host keeps the old weak reference even though the listener was just removed from
        // the LiveData.
        if (lifecycleHost != null) {
            this.reference = new WeakReference(lifecycleHost);
        }
    }

    @Override
    public final void unobserve(Object obj) {
        ((androidx.lifecycle.b) obj).i(this);
    }

    @Override
    public final void observe(Object obj) {
        androidx.lifecycle.b liveData = (androidx.lifecycle.b) obj;
        WeakReference weakReference = (WeakReference) this.reference;
        LifecycleHost lifecycleHost = weakReference == null ? null : (LifecycleHost) weakReference.get();
        // Without a live host nothing is subscribed until setLifecycleOwner supplies one.
        if (lifecycleHost != null) {
            liveData.e(lifecycleHost, this);
        }
    }
}
