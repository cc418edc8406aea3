/*
 * Progress notification of a multi-file run: title, files done, text, total.
 */
package unnamed;

/**
 * Implemented by NotificationBuilder.
 */
public interface NotificationSink {
    void showNotification(String title, int filesSoFar, String progressText, int totalFiles);
}
