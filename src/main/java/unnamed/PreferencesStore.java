package unnamed;

/**
 * Implemented by EncryptedSharedPrefsHelper.
 */
public interface PreferencesStore {

}
