package unnamed;

/**
 * Type key of the import-contact deep action: carries the contact JSON of the link.
 */
public final class HttpProtocolException extends AbstractKeyedProvider {
    public HttpProtocolException(String contact) {
        super(contact);
    }
}
