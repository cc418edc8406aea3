/*
 * On dropdown dismissal, marks the owning controller as dismissed, stamps the time and unchecks
 * it.
 */
package unnamed;

import android.widget.AutoCompleteTextView;

public final class DropdownDismissListener implements AutoCompleteTextView.OnDismissListener {
    public final DropdownController owner;

    public DropdownDismissListener(DropdownController dropdownController) {
        this.owner = dropdownController;
    }

    @Override
    public final void onDismiss() {
        DropdownController dropdownController = this.owner;
        dropdownController.dismissed = true;
        // Stored as System.currentTimeMillis wall-clock milliseconds, so the value can jump if the
        // device clock changes.
        dropdownController.dismissedAt = System.currentTimeMillis();
        dropdownController.setChecked(false);
    }
}
