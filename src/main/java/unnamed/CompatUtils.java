/*
 * Thin static wrappers around platform calls, most of them from API 26 or later, such as
 * channel-based notifications and starting a foreground service. The notification builder and the
 * channel use the same channel id string.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import cyd.boskoop.bridge.BridgeService;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;

public abstract class CompatUtils {
   public static Notification.Builder createNotificationBuilder(BridgeService service) {
      return new Notification.Builder(service, "BooskoopChannelId");
   }

   public static NotificationChannel createNotificationChannel() {
      // Importance 0 is NotificationManager.IMPORTANCE_NONE, and the id string doubles as the
      // channel's user-visible name.
      return new NotificationChannel("BooskoopChannelId", "BooskoopChannelId", 0);
   }

   public static void startForegroundServiceCompat(Context context, Intent intent) {
      // Requires API 26; RecipientListBinding calls it only behind that version check.
      context.startForegroundService(intent);
   }

   public static void setColorMode(Configuration configuration, int colorMode) {
      configuration.colorMode = colorMode;
   }

   public static void deleteIfExists(Path path) throws IOException {
      Files.deleteIfExists(path);
   }

   public static void createDirectory(Path path, FileAttribute[] attributes) throws IOException {
      Files.createDirectory(path, attributes);
   }
}
