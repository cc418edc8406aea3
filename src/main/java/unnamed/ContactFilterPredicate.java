/*
 * Predicate over Contact objects: an empty query keeps every contact, and any other query leaves
 * the decision to the shared view model's matchesFilter with the stored key and the contact's
 * name, email and drive mails.
 */
package unnamed;

import cyd.boskoop.models.Contact;
import cyd.boskoop.models.DriveMail;
import cyd.boskoop.viewmodels.SharedViewModel;

import java.util.ArrayList;
import java.util.function.Predicate;

public final class ContactFilterPredicate implements Predicate
{
  public final String key;
  public final String query;
  public final SharedViewModel viewModel;
  
  public ContactFilterPredicate(final SharedViewModel viewModel, final String query, final String key) {
    this.viewModel = viewModel;
    this.query = query;
    this.key = key;
  }
  
  @Override
  public final boolean test(final Object p1) {
    final Contact contact = (Contact)p1;
    final int n = SharedViewModel.DEFAULT_FLAGS;
    final String query = this.query;
    // an empty query lets every contact through
    if (!query.isEmpty()) {
      final String name = contact.getName();
      final String email = contact.getEmail();
      final ArrayList<DriveMail> driveMails = contact.getDriveMails();
      // The query only decides whether matching runs; the text handed to matchesFilter is key, and
      // p1 must be a Contact or the cast throws.
      if (!this.viewModel.matchesFilter(this.key, name, email, driveMails)) {
        return false;
      }
    }
    return true;
  }
}
