package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for androidx.databinding.DataBinderMapper of the data-binding runtime, which no
 * registry serves: makes the binding of a layout from its inflated root view.
 */
public abstract class DataBinderMapper {
    /**
     * The binding of the layout layoutId inflated as view, or null when this mapper does not know
     * the layout.
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    /**
     * The binding of a layout whose root is a merge of several views.
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    /**
     * The layout id for a root tag "layout/<name>_0", 0 when unknown.
     */
    public abstract int getLayoutId(String tag);

    /**
     * The mappers of the libraries this one depends on.
     */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
