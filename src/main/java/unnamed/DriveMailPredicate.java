/*
 * Tests DriveMail objects for any Predicate consumer, with kind choosing the test.
 */
package unnamed;

import cyd.boskoop.models.Contact;
import cyd.boskoop.models.DriveMail;

import java.util.function.Predicate;

/**
 * Drive-mail filters selected by kind: 2 keeps the valid drive mails (Contact.isValidDriveMail).
 */
public final class DriveMailPredicate implements Predicate {
    public final int kind;

    public DriveMailPredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object o) {
        // Only kind 2 is handled; any other kind is accepted at construction and throws on the
        // first test.
        switch (kind) {
            case 2:
                return Contact.isValidDriveMail((DriveMail) o);
            default:
                throw new IllegalStateException("No drive mail filter of kind " + kind);
        }
    }
}
