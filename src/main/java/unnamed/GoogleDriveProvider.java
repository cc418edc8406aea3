/*
 * Pairs the key name "GoogleDrive" with the GoogleDriveApi class through the KeyClassProvider
 * methods.
 */
package unnamed;

public final class GoogleDriveProvider implements KeyClassProvider {

    @Override
    public final String getKeyName() {
	    return "GoogleDrive";
    }

    @Override
    public final Class getType() {
	    return GoogleDriveApi.class;
    }
}
