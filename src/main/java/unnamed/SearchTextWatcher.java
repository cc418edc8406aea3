/*
 * Text watcher that passes the after-change and before-change events, without their arguments, to
 * the owner's current change listener.
 */
package unnamed;

import android.text.Editable;

public final class SearchTextWatcher extends SimpleTextWatcher {
    public final EditTextHost owner;

    public SearchTextWatcher(EditTextHost editTextHost) {
        this.owner = editTextHost;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // The listener is fetched on every event, so a listener swapped on the owner takes effect
        // at once.
        this.owner.getChangeListener().onAfterTextChanged();
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        this.owner.getChangeListener().onBeforeTextChanged();
    }
}
