/*
 * Holds the edit-contact form state as LiveData and recomputes whether the form is valid.
 * validateField flags one EditText when its condition fails, then combines the Contact's own
 * checks in contactLive with a phone check from the injected assert holder into validLive.
 */
package cyd.boskoop.viewmodels;

import android.app.Application;
import android.content.ContextWrapper;
import android.widget.EditText;

import cyd.boskoop.managers.ContactManager;
import cyd.boskoop.models.Contact;
import cyd.boskoop.service.UserAssertService;

import dagger.hilt.android.lifecycle.HiltViewModel;

import java.util.function.Supplier;

import javax.inject.Inject;

import androidx.lifecycle.AndroidViewModel;
import unnamed.SecurityUtils;
import unnamed.UserAssertHolder;
import androidx.lifecycle.MutableLiveData;

@HiltViewModel
public class EditContactViewModel extends AndroidViewModel {

    public final static int defaultCode = 0;

    public final ContactManager contactManager;

    public final UserAssertHolder userAssertService;

    public final MutableLiveData contactLive = new MutableLiveData();
    public final MutableLiveData emailLive = new MutableLiveData();
    public final MutableLiveData driveLive = new MutableLiveData();
    public final MutableLiveData nameLive = new MutableLiveData();
    public final MutableLiveData validLive = new MutableLiveData();
    public final MutableLiveData messageLive = new MutableLiveData();

    public final MutableLiveData phoneLive = new MutableLiveData();

    static {
        // Runs once, when the class is loaded, and logs the class name.
        String name = EditContactViewModel.class.getName();
        SecurityUtils.logConcat("Loading class ", name, name);
    }

    @Inject
    public EditContactViewModel(Application app, ContactManager contactManager, UserAssertHolder userAssertService) {
        super(app);
        this.contactManager = contactManager;
        this.userAssertService = userAssertService;
    }

    /**
     * Requires contactLive to hold a Contact; with no value, the first method call below throws
     * NullPointerException.
     */
    public final void validateField(EditText editText, ContextWrapper contextWrapper, Supplier<Boolean> condition, int errorMessageResId) {
        if (!condition.get()) {
            editText.setError(contextWrapper.getString(errorMessageResId));
        }

        boolean isContactNameValid = ((Contact) contactLive.getValue()).isContactNameValid();
        boolean isDriveMailsValid = ((Contact) contactLive.getValue()).isDriveMailsValid();
        // driveMails holds the contact's phone number, which is passed together with phoneLive to
        // the phone check.
        String driveMails = ((Contact) contactLive.getValue()).getPhoneNumber();

        // The cast assumes the injected UserAssertHolder is a UserAssertService; any other
        // implementation throws ClassCastException.
        boolean isPhNumberValid = ((UserAssertService) userAssertService).validateAndNormalizePhone(phoneLive, driveMails);

        // A non-short-circuit AND of three values that are already computed: true, true and false
        // gives false.
        Boolean allCriteriaMet = isContactNameValid & isDriveMailsValid & isPhNumberValid;

        validLive.setValue(allCriteriaMet);
    }
}
