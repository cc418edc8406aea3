package androidx.databinding;

import androidx.lifecycle.LifecycleOwner;

/**
 * Stand-in for androidx.databinding.ObservableReference of the data-binding runtime, which no
 * registry serves: how a WeakListener attaches to one kind of observed object.
 */
interface ObservableReference<T> {
    WeakListener<T> getListener();

    void addListener(T target);

    void removeListener(T target);

    void setLifecycleOwner(LifecycleOwner lifecycleOwner);
}
