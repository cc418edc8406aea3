package unnamed;

/**
 * Maps the key name "MSOneDrive" to OneDriveApi for KeyClassProvider lookups.
 */
public final class OneDriveIdentifier implements KeyClassProvider {
    @Override
    public final String getKeyName() {
        return "MSOneDrive";
    }

    @Override
    public final Class getType() {
        return OneDriveApi.class;
    }
}
