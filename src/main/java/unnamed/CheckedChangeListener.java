/*
 * Sends a checked-state change to one of two targets, chosen by kind. Kind 0 enables a
 * MaterialButton while checked and disables it otherwise. Any other kind treats the target as a
 * register fragment: it records the state as the form's accepted flag and then asks the view model
 * to refresh.
 */
package unnamed;

import android.widget.CompoundButton;

import com.google.android.material.button.MaterialButton;

import cyd.boskoop.fragments.register.RegisterFragment;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener
{
    public final int kind;
    public final Object target;

    public CheckedChangeListener(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean checked) {
        final int kind = this.kind;
        final Object target = this.target;
        switch (kind) {
            default: {
                final RegisterFragment registerFragment = (RegisterFragment)target;
                ((KeyData)registerFragment.viewModel.formLiveData.getValue()).accepted = checked;
                registerFragment.viewModel.refresh();
                return;
            }
            case 0: {
                final MaterialButton materialButton = (MaterialButton)target;
                if (checked) {
                    materialButton.setEnabled(true);
                    return;
                }
                materialButton.setEnabled(false);
                return;
            }
        }
    }
}
