/*
 * Keeps a TextView's input filters and transformation method in step with an enabled flag. When
 * enabled, it appends its own TextViewInputFilter and wraps the current transformation in a
 * TransformationWrapper. When disabled, it removes every TextViewInputFilter and unwraps the
 * transformation. setEnabled applies both changes, while update(true) refreshes only the
 * transformation.
 */
package unnamed;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

public final class PasswordInputHelper extends CompatHelper
{
    public final TextView textView;
    public final TextViewInputFilter inputFilter;
    /**
     * Starts true, but the constructor leaves the view untouched, so nothing is applied until
     * setEnabled or update runs.
     */
    public boolean enabled;
    
    public PasswordInputHelper(final TextView textView) {
        this.textView = textView;
        this.enabled = true;
        this.inputFilter = new TextViewInputFilter(textView);
    }
    
    @Override
    public final InputFilter[] filtersFor(final InputFilter[] array) {
        if (!this.enabled) {
            // drop every filter of this helper's type
            final SparseArray sparseArray = new SparseArray(1);
            for (int i = 0; i < array.length; ++i) {
                final InputFilter inputFilter = array[i];
                if (inputFilter instanceof TextViewInputFilter) {
                    sparseArray.put(i, (Object)inputFilter);
                }
            }
            // When no filter matches, the original array is returned without a copy.
            if (sparseArray.size() == 0) {
                return array;
            }
            final int length = array.length;
            // The indices of removed filters are keys in the sparse array, and the copy keeps the
            // other filters in order. For example, [A, T, B] with T a TextViewInputFilter gives
            // [A, B].
            final InputFilter[] array2 = new InputFilter[array.length - sparseArray.size()];
            int n = 0;
            for (int j = 0; j < length; ++j) {
                if (sparseArray.indexOfKey(j) < 0) {
                    array2[n] = array[j];
                    ++n;
                }
            }
            return array2;
        }
        else {
            // append this helper's filter unless it is already present
            final int length2 = array.length;
            int k = 0;
            TextViewInputFilter filter;
            while (true) {
                filter = this.inputFilter;
                if (k >= length2) {
                    break;
                }
                // This is an identity check: only this helper's own instance counts as present. A
                // different TextViewInputFilter still gets this one appended after it.
                if (array[k] == filter) {
                    return array;
                }
                ++k;
            }
            // The new filter always goes last, after the existing ones.
            final InputFilter[] array3 = new InputFilter[array.length + 1];
            System.arraycopy(array, 0, array3, 0, length2);
            array3[length2] = filter;
            return array3;
        }
    }
    
    @Override
    public final void update(final boolean b) {
        if (b) {
            this.updateTransformationMethod();
        }
    }
    
    @Override
    public final void setEnabled(final boolean enabled) {
        this.enabled = enabled;
        this.updateTransformationMethod();
        final TextView textView = this.textView;
        textView.setFilters(this.filtersFor(textView.getFilters()));
    }
    
    public final void updateTransformationMethod() {
        final TextView textView = this.textView;
        TransformationMethod transformationMethod = textView.getTransformationMethod();
        if (this.enabled) {
            // A password transformation or an existing wrapper is left as is, so wrappers never
            // nest.
            if (!(transformationMethod instanceof TransformationWrapper) && !(transformationMethod instanceof PasswordTransformationMethod)) {
                transformationMethod = new TransformationWrapper(transformationMethod);
            }
        }
        else if (transformationMethod instanceof TransformationWrapper) {
            // Disabling restores the wrapped delegate; any other transformation is kept unchanged.
            transformationMethod = ((TransformationWrapper)transformationMethod).delegate;
        }
        textView.setTransformationMethod(transformationMethod);
    }
}
