/*
 * Holds the state for sharing one drive file with a contact. selectFile records the file and loads
 * the contact list, and share packs the intent, contact and file into a ShareEvent posted on the
 * event bus. The event bus, contact repository and token storage are filled in by
 * SharedbyAppViewModelFactory after construction, not by the constructor.
 */
package cyd.boskoop.viewmodels;

import android.app.Application;
import android.content.Intent;

import cyd.boskoop.models.Contact;

import dagger.hilt.android.lifecycle.HiltViewModel;

import digit.apimanagement.DriveFileEntity;

import java.util.List;

import androidx.lifecycle.AndroidViewModel;
import unnamed.ChooserHolder;
import unnamed.ContactRepository;
import unnamed.EventDispatcher2;
import androidx.lifecycle.MutableLiveData;
import unnamed.ShareEvent;
import unnamed.TokenProvider;

@HiltViewModel
public class SharedbyAppViewModel extends AndroidViewModel {


    /**
     * Callers set this directly; share() sends whatever it holds, which is null if no contact was
     * chosen.
     */
    public Contact selectedContact;
    public DriveFileEntity selectedFile;
    TokenProvider _tokenStorage;
    public final ChooserHolder toolProvider;
    public final MutableLiveData statusLiveData = new MutableLiveData();
    public final MutableLiveData contacts= new MutableLiveData();
    public MutableLiveData messages;

    EventDispatcher2 eventBus;
    ContactRepository _contactManager;

    public SharedbyAppViewModel(
            Application application,
            ChooserHolder chooserHolder
    ) {
        super(application);
        this.toolProvider = chooserHolder;

    }

    //Get contacts
    public final void selectFile(DriveFileEntity file) {
        selectedFile = file;
        List<Contact> contactList= _contactManager.getAllContact();

        // setValue must run on the main thread, so selectFile must be called from it.
        contacts.setValue(contactList);
    }

    public final void share(Intent intent) {
        EventDispatcher2 eventBus = this.eventBus;
        Contact contact = this.selectedContact;
        DriveFileEntity file = this.selectedFile;
        ShareEvent event = new ShareEvent();
        event.intent = intent;
        event.contact = contact;
        event.file = file;
        eventBus.post(event);
    }
}
