/*
 * Imports a contact from the deep-action payload and then opens the contact screen. The inherited
 * string data is decoded through the contact repository, and only the first decoded contact is
 * added. If the repository reports it already exists, an error toast is shown, but navigation
 * still happens. The current destination is removed from the back stack, so Back does not return
 * to the screen that started the action.
 */
package cyd.boskoop.deepaction;

import android.content.Context;
import android.util.Log;

import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;

import com.lockystar.ariane.R;

import cyd.boskoop.models.Contact;
import cyd.boskoop.service.ToastService;

import dagger.hilt.android.qualifiers.ApplicationContext;

import java.util.List;

import unnamed.ContactRepository;
import unnamed.DeepAction;
import unnamed.DeepActionBase;
import unnamed.MessageSink;
import unnamed.HttpProtocolException;

public class ImportContactDeepAction extends DeepActionBase implements DeepAction<HttpProtocolException> {
    
    public final Context context;
    public final ContactRepository contactManager;
    public final MessageSink toastService;
    
    public ImportContactDeepAction(@ApplicationContext Context context, ContactRepository contactRepository, MessageSink toastService) {
        
        this.context = context;
        this.contactManager = contactRepository;
        this.toastService = toastService;
        
    }
    
    @Override
    public final void execute(NavHostFragment arg) {
        // data comes from DeepActionBase; this method only reads it and never changes it.
        String res = data;
        List<Contact> contacts = contactManager.convertStringToContact(res);
        // An undecodable or empty payload ends the action early, with no toast and no navigation.
        if (contacts == null || contacts.isEmpty()) {
            Log.w("cyd.boskoop.deepaction.ImportContactDeepAction", "ImportContactDeepAction skipped: no decoded contact");
            return;
        }
        // When several contacts decode, only index 0 is stored; the log below still reports the
        // full count.
        Contact contact = contacts.get(0);
        Boolean added = contactManager.addContact(contact);
        Log.i("cyd.boskoop.deepaction.ImportContactDeepAction", "ImportContactDeepAction addContact result=" + added + ", contacts=" + contacts.size());
        if (!added) {
            String msg = context.getString(R.string.contactExist);
            ((ToastService) toastService).showErrorToast(1, msg);
        }
        NavController nc = arg.getNavController();
        int dest = nc.getCurrentDestination().getId();
        // By the NavOptions parameter order, dest is popUpTo with inclusive true, so the current
        // screen is popped. The four -1 values set no enter or exit animations.
        NavOptions opts = new NavOptions(false, false, dest, true, false, -1, -1, -1, -1);
        nc.navigate(R.id.contactFragment, null, opts);
        
    }
}
