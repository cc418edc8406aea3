/*
 * Builds and posts the progress notification on channel my_channel_01 from the application
 * context. Every call replaces the notification with the same fixed id.
 */
package cyd.boskoop.service;

import android.app.NotificationManager;
import android.content.Context;

import com.lockystar.ariane.R;

import dagger.hilt.android.qualifiers.ApplicationContext;

import javax.inject.Inject;

import androidx.core.app.NotificationCompat;

import unnamed.NotificationSink;
import unnamed.SecurityUtils;

public class NotificationBuilder implements NotificationSink {
    /**
     * The same id MassEncryptionService passes to startForeground, so each call updates the
     * foreground notification instead of adding a new one.
     */
    private static final int NOTIFICATION_ID = 1;

    /**
     * Public because MassEncryptionService and ProcessingLoop read it to create channels and
     * resolve strings.
     */
    public final Context context ;

    static {
        String name = NotificationBuilder.class.getName();
        SecurityUtils.logWithPrefix("Loading class ", name, name);
    }

    @Inject
    public NotificationBuilder(@ApplicationContext Context context){
        this.context = context ;
    }

    /**
     * A fresh builder is made on each call, so the ongoing and alert-once settings used in
     * onCreate are not carried into these updates.
     */
    public final void showNotification(String title, int filesSoFar, String progressText, int totalFiles) {
        Context ctx = this.context ;
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(ctx, "my_channel_01");
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(progressText);
        style.setBigContentTitle(title);
        notificationBuilder.setStyle(style);
        notificationBuilder.setSmallIcon(R.drawable.logo_lockystar);
        notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_LOW);
        // Determinate bar: totalFiles 10 and filesSoFar 3 fill 30%. With totalFiles 0, Android
        // shows no bar at all.
        notificationBuilder.setProgress(totalFiles, filesSoFar, false);
        NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());

    }

}
