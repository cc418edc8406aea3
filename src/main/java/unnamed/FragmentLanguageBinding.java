/*
 * Gives the language screen direct access to its list view. With no expressions there is nothing
 * to execute and never a pending binding.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;

import androidx.databinding.ViewDataBinding;

import com.lockystar.ariane.R;

/**
 * Data binding of fragment_language: no bound expression, only the language list.
 */
public final class FragmentLanguageBinding extends ViewDataBinding {
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    public final ListView languageList;

    static {
        VIEW_ID_MAP.put(R.id.languageList, 1);
    }

    public FragmentLanguageBinding(View view) {
        // Maps the views first, so the private constructor can read them right after super runs.
        this(view, ViewDataBinding.mapBindings(null, view, 2, null, VIEW_ID_MAP));
    }

    private FragmentLanguageBinding(View view, Object[] bindings) {
        super(null, view, 0);
        this.languageList = (ListView) bindings[1];
        ((View) bindings[0]).setTag(null);
        // Lets the binding be found again from its root view.
        this.setRootTag(view);
    }

    @Override
    public final void executeBindings() {
    }

    @Override
    public final boolean hasPendingBindings() {
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
