package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lockystar.ariane.R;

import cyd.boskoop.models.Contact;
import cyd.boskoop.models.DriveMail;
import cyd.boskoop.viewmodels.EditContactViewModel;

import java.util.Arrays;
import java.util.List;

/**
 * Binds one drive address of the edited contact: its drive type, its address (two-way) and its
 * delete button (id 1). Dirty bits: 1 drive mail, 2 view model, 4 first pass.
 */
public final class ContactDriveBinding extends ViewDataBinding implements ContactActions {
    public long dirtyFlags;
    public final Spinner driveTypeView;
    public final EditText mailInput;
    public final ImageButton deleteButton;
    public final ItemClickListener deleteClick;
    public DriveMail driveMail;
    public EditContactViewModel viewModel;

    /**
     * The typed address goes into the drive mail, then the form's validity is worked out again.
     */
    public final InverseBindingListener mailChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            DriveMail mail = ContactDriveBinding.this.driveMail;
            EditContactViewModel vm = ContactDriveBinding.this.viewModel;
            if (mail != null) {
                mail.setMail(TextViewBindingAdapter.getTextString(mailInput));
            }
            if (vm != null && vm.contactLive.getValue() != null) {
                Contact contact = (Contact) vm.contactLive.getValue();
                vm.validLive.setValue(contact.isContactNameValid() && contact.isDriveMailsValid());
            }
        }
    };

    /**
     * The chosen drive type goes into the drive mail.
     */
    public final AdapterView.OnItemSelectedListener typeChanged = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            DriveMail mail = ContactDriveBinding.this.driveMail;
            if (mail != null) {
                mail.setDriveType(driveTypes().get(position));
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    public ContactDriveBinding(View root) {
        super(null, root, 0);
        Object[] bindings = mapBindings(null, root, 4, null, null);
        this.driveTypeView = (Spinner) bindings[1];
        this.mailInput = (EditText) bindings[2];
        this.deleteButton = (ImageButton) bindings[3];
        this.dirtyFlags = -1L;
        ((LinearLayout) bindings[0]).setTag(null);
        this.driveTypeView.setTag(null);
        this.mailInput.setTag(null);
        this.deleteButton.setTag(null);
        setRootTag(root);
        this.deleteClick = new ItemClickListener(this, 1);
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    /**
     * The drive types offered, in the order of the spinner's entries.
     */
    public final List<String> driveTypes() {
        return Arrays.asList(getRoot().getResources().getStringArray(R.array.driveTypes));
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        DriveMail mail = this.driveMail;
        if ((5L & flags) != 0 && mail != null) {
            TextViewBindingAdapter.setText(this.mailInput, mail.getMail());
            int type = driveTypes().indexOf(mail.getDriveType());
            // An unknown type shows the first entry until the user picks one.
            this.driveTypeView.setSelection(Math.max(type, 0));
        }
        if ((4L & flags) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.mailInput, null, null, null, this.mailChanged);
            this.driveTypeView.setOnItemSelectedListener(this.typeChanged);
            this.deleteButton.setOnClickListener(this.deleteClick);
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
        return false;
    }

    /**
     * The delete button asks the view model to take this address off the contact.
     */
    @Override
    public final void onAction(int actionId) {
        EditContactViewModel vm = this.viewModel;
        if (vm != null && this.driveMail != null) {
            vm.driveLive.setValue(this.driveMail);
        }
    }
}
