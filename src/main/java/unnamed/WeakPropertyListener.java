/*
 * Property-change callback that reaches its observable only through an ObservableReference built
 * with this object as listener and the given ReferenceQueue; bind and unbind add or remove this
 * callback on an Owner.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;

public final class WeakPropertyListener extends ListItem implements WeakListener {
    public final ObservableReference listener;

    @Override // unnamed.WeakListener
    public void onChanged(LifecycleOwner lifecycleOwner) {
    }

    public WeakPropertyListener(androidx.databinding.a aVar, int i, ReferenceQueue referenceQueue) {
        this.listener = new ObservableReference(aVar, i, this, referenceQueue);
    }

    /**
     * Both bind and unbind cast their argument to Owner, so any other type throws
     * ClassCastException.
     */
    @Override // unnamed.WeakListener
    public void unbind(Object obj) {
        ((Owner) obj).removeOnPropertyChangedCallback(this);
    }

    @Override // unnamed.WeakListener
    public void bind(Object obj) {
        ((Owner) obj).addOnPropertyChangedCallback(this);
    }
}
