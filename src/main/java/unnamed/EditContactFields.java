package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import cyd.boskoop.models.Contact;
import cyd.boskoop.viewmodels.EditContactViewModel;

/**
 * Binds the contact edit form to an EditContactViewModel: name and phone number two-way on the
 * edited contact, the save button enabled while the form is valid, save (id 1) and add a drive
 * address (id 2). Dirty bits: 1 contact, 2 validity, 8 view model, 16 first pass.
 */
public final class EditContactFields extends ViewDataBinding implements ContactActions {
    public long dirtyFlags;
    public final TextInputEditText nameInput;
    public final TextInputEditText phoneInput;
    /** The phone number field again, under the names the fragment and its observer use. */
    public final TextInputEditText emailInput;
    public final TextInputEditText recipientInput;
    public final MaterialButton saveButton;
    public final MaterialButton addDriveMailButton;
    public final RecyclerView driveMailList;
    public final ContactFieldUpdater phoneChanged;
    public final ContactFieldUpdater nameChanged;
    public final ItemClickListener saveClick;
    public final ItemClickListener addDriveMailClick;
    public EditContactViewModel viewModel;

    public EditContactFields(View root) {
        // Two observed fields: 0 the edited contact, 1 the form's validity.
        super(null, root, 2);
        Object[] bindings = mapBindings(null, root, 6, null, null);
        this.nameInput = (TextInputEditText) bindings[1];
        this.phoneInput = (TextInputEditText) bindings[2];
        this.emailInput = this.phoneInput;
        this.recipientInput = this.phoneInput;
        this.saveButton = (MaterialButton) bindings[3];
        this.addDriveMailButton = (MaterialButton) bindings[4];
        this.driveMailList = (RecyclerView) bindings[5];
        this.dirtyFlags = -1L;
        ((LinearLayout) bindings[0]).setTag(null);
        this.nameInput.setTag(null);
        this.phoneInput.setTag(null);
        this.saveButton.setTag(null);
        this.addDriveMailButton.setTag(null);
        this.driveMailList.setTag(null);
        setRootTag(root);
        this.phoneChanged = new ContactFieldUpdater(this, 0);
        this.nameChanged = new ContactFieldUpdater(this, 1);
        this.saveClick = new ItemClickListener(this, 1);
        this.addDriveMailClick = new ItemClickListener(this, 2);
        synchronized (this) {
            this.dirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        EditContactViewModel vm = this.viewModel;
        String name = null;
        String phone = null;
        boolean valid = false;
        if ((25L & flags) != 0) {
            LiveData contactData = vm != null ? vm.contactLive : null;
            updateLiveDataRegistration(0, contactData);
            Contact contact = contactData != null ? (Contact) contactData.getValue() : null;
            if (contact != null) {
                name = contact.getName();
                phone = contact.getPhoneNumber();
            }
        }
        if ((26L & flags) != 0) {
            LiveData validData = vm != null ? vm.validLive : null;
            updateLiveDataRegistration(1, validData);
            valid = safeUnbox(validData != null ? (Boolean) validData.getValue() : null);
        }
        if ((25L & flags) != 0) {
            TextViewBindingAdapter.setText(this.nameInput, name);
            TextViewBindingAdapter.setText(this.phoneInput, phone);
        }
        if ((26L & flags) != 0) {
            this.saveButton.setEnabled(valid);
        }
        // The watchers write the typed text into the contact before any other watcher checks it.
        if ((16L & flags) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.phoneInput, null, null, null, this.phoneChanged);
            TextViewBindingAdapter.setTextWatcher(this.nameInput, null, null, null, this.nameChanged);
            this.saveButton.setOnClickListener(this.saveClick);
            this.addDriveMailButton.setOnClickListener(this.addDriveMailClick);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= localFieldId == 0 ? 1L : 2L;
        }
        return true;
    }

    /**
     * Save asks for the contact to be stored (nameLive), the other button for a new drive address
     * (messageLive). Does nothing while viewModel is null.
     */
    @Override
    public final void onAction(int actionId) {
        EditContactViewModel vm = this.viewModel;
        if (vm == null) {
            return;
        }
        switch (actionId) {
            case 1:
                vm.nameLive.setValue(Boolean.TRUE);
                break;
            case 2:
                vm.messageLive.setValue(Boolean.TRUE);
                break;
        }
    }
}
