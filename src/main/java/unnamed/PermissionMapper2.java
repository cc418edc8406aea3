/*
 * Function with two modes chosen by the constructor. Mode 0 holds a permission set and maps a
 * DriveMail to a ContactPermission built from the first set entry that passes the filter, or null
 * if none passes. Mode 1 holds a mail and turns one DriveMailPermission into a ContactPermission
 * by copying the contact and then applying the mail's permission. Mode 0 builds a mode 1 instance
 * to map the entry it finds.
 */
package unnamed;

import cyd.boskoop.models.Contact;
import cyd.boskoop.models.ContactPermission;
import cyd.boskoop.models.DriveMail;
import cyd.boskoop.models.DriveMailPermission;
import cyd.boskoop.viewmodels.RecipientViewModel;

import java.util.Collection;
import java.util.Set;
import java.util.function.Function;

public final class PermissionMapper2 implements Function {
    public final int mode;
    public final RecipientViewModel viewModel;
    public final Contact contact;
    /**
     * Holds the Set in mode 0 and the DriveMail in mode 1; apply casts it according to mode.
     */
    public final Object source;

    @Override
    public final Object apply(Object input) {
        switch (this.mode) {
            case 0: {
                // Maps a mail to the permission of the first matching entry of the set
                Collection permissions = (Set) this.source;
                DriveMail mail = (DriveMail) input;
                // peek runs on each entry that passes the filter until findFirst stops, so with
                // several matches the chosen one follows the set's iteration order.
                return (ContactPermission) permissions.stream().filter(new MethodFilter(6, mail))
                        .peek(new ContactRefreshTask(5, mail)).findFirst()
                        .map(new PermissionMapper2(this.viewModel, this.contact, mail)).orElse(null);
            }
            // Any mode other than 0 takes this branch; the constructors only ever set 0 or 1.
            default: {
                DriveMail mail = (DriveMail) this.source;
                DriveMailPermission permission = (DriveMailPermission) input;
                // A new ContactPermission is made on each call, so results are never shared
                // between mails.
                ContactPermission contactPermission = new ContactPermission();
                RecipientViewModel.copyContact(this.contact, contactPermission);
                RecipientViewModel.applyMailPermission(contactPermission, mail, permission);
                return contactPermission;
            }
        }
    }

    public PermissionMapper2(RecipientViewModel viewModel, Contact contact, DriveMail mail) {
        super();
        this.mode = 1;
        this.viewModel = viewModel;
        this.contact = contact;
        this.source = mail;
    }

    public PermissionMapper2(RecipientViewModel viewModel, Set permissions, Contact contact) {
        super();
        this.mode = 0;
        this.viewModel = viewModel;
        this.source = permissions;
        this.contact = contact;
    }
}
