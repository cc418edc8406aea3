/*
 * Tests objects against a query string, with the kind fixed at construction choosing what is
 * compared: a token's access token, a drive mail's mail or id, a drive file's name, a permission's
 * email, or normalized text. Each kind casts its argument to its own element type, so passing
 * another type throws ClassCastException. Kind 11 also narrows a contact's drive mails in place,
 * by reusing kind 9 on each mail.
 */
package unnamed;

import cyd.boskoop.models.Contact;
import cyd.boskoop.models.ContactPermission;
import cyd.boskoop.models.DriveMail;
import cyd.boskoop.viewmodels.SharedViewModel;

import digit.apimanagement.DriveFileEntity;
import digit.apimanagement.FilePermissionEntity;
import digit.apimanagement.Token;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class DriveFilter implements Predicate<Object> {

   public final int kind;
   public final String query;

   public DriveFilter(final SharedViewModel sharedViewModel, final String query, final int kind) {
      this.kind = kind;
      this.query = query;
   }

   public DriveFilter(final String query, final int kind) {
      this.kind = kind;
      this.query = query;
   }

   @Override
   public final boolean test(final Object o) {
      final int kind = this.kind;
      final String defaultValue = "";
      final String query = this.query;
      // Any kind not listed below, such as 12, is handled as a Token test.
      switch (kind) {
         default: {
            return ((Token) o).getAccess_token().equals(query);
         }
         // Keeps a contact only if one of its drive mails has the query as id, and then replaces
         // the contact's list with just those mails. A null list counts as no match and leaves the
         // contact unchanged.
         case 11: {
            final Contact contact = (Contact) o;
            final int placeholder = SharedViewModel.DEFAULT_FLAGS;
            final Collection driveMails = contact.getDriveMails();
            List list;
            if (driveMails != null) {
               list = (List) driveMails.stream().filter(new DriveFilter(query, 9)).collect(Collectors.toList());
            }
            else {
               list = new ArrayList<>();
            }
            if (!list.isEmpty()) {
               contact.setDriveMails(new ArrayList<>(list));
               return true;
            }
            return false;
         }
         case 10: {
            final String text = (String) o;
            final int placeholder = SharedViewModel.DEFAULT_FLAGS;
            String normalized;
            // Null text is treated as empty; the query is matched as a plain substring of the
            // normalized text and is not normalized here.
            if (text != null) {
               normalized = SharedViewModel.normalizeText(text);
            }
            else {
               normalized = defaultValue;
            }
            return normalized.contains(query);
         }
         case 9: {
            final DriveMail driveMail = (DriveMail) o;
            final int placeholder = SharedViewModel.DEFAULT_FLAGS;
            // A drive mail with a null id never matches.
            return driveMail.getId() != null && driveMail.getId().equals(query);
         }
         case 8: {
            // Case-insensitive match against the permission's email.
            return query.equalsIgnoreCase(((ContactPermission) o).getEmail());
         }
         case 7: {
            final Contact contact = (ContactPermission) o;
            final int defaultCode = 0;
            // Same case-insensitive match as kind 8, but a null query returns false.
            return query != null && query.equalsIgnoreCase(contact.getEmail());
         }
         case 6: {
            // Kinds 4, 5 and 6 make the same exact, case-sensitive email comparison, and kinds 2
            // and 3 likewise share one exact file-name test.
            return query.equals(((FilePermissionEntity) o).getEmailAddress());
         }
         case 5: {
            return query.equals(((FilePermissionEntity) o).getEmailAddress());
         }
         case 4: {
            return query.equals(((FilePermissionEntity) o).getEmailAddress());
         }
         case 3: {
            return ((DriveFileEntity) o).getName().equals(query);
         }
         case 2: {
            return ((DriveFileEntity) o).getName().equals(query);
         }
         case 0: {
            return query.equals(((DriveMail) o).getMail());
         }
         case 1: {
            final DriveMail driveMail = (DriveMail) o;
            final int defaultCode = 0;
            String email;
            // A null query is replaced by the empty string before being compared with the mail.
            if (query != null) {
               email = query;
            }
            else {
               email = defaultValue;
            }
            return email.equals(driveMail.getMail());
         }
      }
   }
}
