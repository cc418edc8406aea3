package unnamed;

/**
 * The Nextcloud server address typed on the tenant screen, as ProviderHolder.store holds it; the
 * screen's binding writes the typed text into url (ProfileInstallerAdapter).
 */
public final class TenantUrlHolder {
    public String url;
}
