package unnamed;

/**
 * Type key of the verify-account deep action: carries the certificate PEM of the link.
 */
public final class VerifyAccountType extends AbstractKeyedProvider {
    public VerifyAccountType(String certificate) {
        super(certificate);
    }
}
