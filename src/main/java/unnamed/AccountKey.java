package unnamed;

/**
 * The account ("golden") server client as the DI binds it; callers use it as CertificateApiClient.
 */
public interface AccountKey {
}
