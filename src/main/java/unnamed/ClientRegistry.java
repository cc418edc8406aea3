package unnamed;

/**
 * The drive clients by key name ("GoogleDrive", "MSOneDrive", "Nextcloud", "Desktop"); implemented
 * by DriveClientProvider.
 */
public interface ClientRegistry {
    Marker getClient(String class_name) throws Exception;
    Marker createClient(String class_name);
}
