package unnamed;

import cyd.boskoop.models.Contact;
import cyd.boskoop.models.DriveMail;

import java.util.function.Function;
import java.util.stream.Stream;

/**
 * Stream steps selected by kind: 9 gives the drive addresses of a contact, 14 the address of a
 * drive address, 15 a one-element stream of its input.
 */
public final class LambdaFunction implements Function {
    public final int kind;

    public LambdaFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object o) {
        switch (kind) {
            case 9:
                return ((Contact) o).getDriveMails() == null ? Stream.empty() : ((Contact) o).getDriveMails().stream();
            case 14:
                return ((DriveMail) o).getMail();
            case 15:
                return Stream.of(o);
            default:
                throw new IllegalStateException("No stream step of kind " + kind);
        }
    }
}
