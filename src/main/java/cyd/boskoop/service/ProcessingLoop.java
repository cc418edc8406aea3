/*
 * Runs on the single worker thread started by MassEncryptionService and drains pendingTasks in
 * rounds through a five-thread pool. A five-permit semaphore caps tasks that are submitted but
 * unfinished at five, and each FileTaskRunner returns its permit when it ends. After waiting on
 * every future of a round, the loop runs again if commands queued more tasks meanwhile. Otherwise
 * it clears the file list, frees workerThread under threadLock, posts a summary notification and a
 * MassTreatmentResult, resets the counters and stops the service. The last block ends in return,
 * so the outer loop repeats only through continue.
 */
package cyd.boskoop.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.lockystar.ariane.R;

import cyd.boskoop.DriveActivity;

import digit.apimanagement.DriveFileEntity;
import digit.apimanagement.LSApimException;

import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

import androidx.core.app.NotificationCompat;
import unnamed.MassTreatmentResult;

public final class ProcessingLoop
        implements Runnable {
    /**
     * The service whose queue, counters and notification builder this loop shares with
     * onStartCommand and the runners.
     */
    public final MassEncryptionService service;

    @Override
    public void run() {
        ExecutorService executor = Executors.newFixedThreadPool(5);
        // Permits match the pool size, so the worker blocks here instead of piling tasks into the
        // executor's queue. Tasks not yet submitted stay in pendingTasks.
        Semaphore semaphore = new Semaphore(5);

        while (true) {
            LinkedList<Future<?>> futures = new LinkedList<>();
            // A round ends as soon as peek finds the queue empty.
            while (this.service.pendingTasks.peek() != null) {
                Callable<DriveFileEntity> task = this.service.pendingTasks.poll();

                try {
                    // With five runners active, the sixth acquire waits until one of them releases
                    // in its finally block.
                    semaphore.acquire();
                    futures.add(executor.submit(new FileTaskRunner(this.service, task, semaphore)));
                } catch (InterruptedException e) {
                    Log.w(MassEncryptionService.TAG, "Error in processing messages", e);
                    Thread.currentThread().interrupt();
                }
            }

            Log.i(MassEncryptionService.TAG, String.format("exiting task loop with %d total files ", this.service.totalFiles.get()));
            // Waits for every task of this round before checking the queue again. FileTaskRunner
            // catches every Exception from its task, so ExecutionException here comes only from
            // throws outside that catch.
            for (Future<?> future : futures) {
                try {
                    future.get();
                } catch (ExecutionException e) {
                    Log.w(MassEncryptionService.TAG, "Error dequeuing tasks futures", e);
                } catch (InterruptedException e) {
                    Log.w(MassEncryptionService.TAG, "Error dequeuing tasks futures", e);
                    Thread.currentThread().interrupt();
                }
            }

            // Tasks added while the round ran did not start a second worker, because workerThread
            // was still set. continue hands them to a new round.
            if (this.service.pendingTasks.peek() != null) {
                Log.i(MassEncryptionService.TAG, "New tasks found in queue, continuing processing");
                continue;
            }

            // Sends the empty list so listeners drop every entry.
            this.service.processingFiles.clear();
            this.service.broadcastProcessingFiles();

            // Once this is null, the next start command launches a new worker.
            synchronized (this.service.threadLock) {
                if (this.service.workerThread != null) {
                    // Thread is exiting. Clear worker thread.
                    this.service.workerThread = null;
                }
            }

            // Example: 8 successes, 2 failures under code ordinal 0 and 1 crypto error give the
            // successes line, one file-too-big line and one crypto line, and totalErrors becomes
            // 3.
            StringBuilder notifText = new StringBuilder(this.service.getString(R.string.app_name)).append(": ");

            int totalErrors = MassEncryptionService.INITIAL_VALUE;
            notifText.append(this.service.getString(R.string.allFilesProcessed, this.service.successCount.get()));

            // Append error counts by code
            for( Map.Entry<LSApimException.ExceptionCode, AtomicInteger> errorCount : this.service.errorCountsByCode.entrySet() ){
                int count = errorCount.getValue().get();
                totalErrors += count ;
                notifText.append("\n");
                // Only ordinal 0 has a message. Other codes add an empty line but still count
                // toward totalErrors.
                switch (errorCount.getKey().ordinal()){
                    case 0 :
                        notifText.append(this.service.getString(R.string.fileTooBigApim, count));
                        break ;
                }
            }

            // The crypto line is added only when at least one such error occurred.
            int cryptoErrors = this.service.cryptoErrorCount.get();
            if (cryptoErrors > 0) {
                // Append crypto error message
                notifText.append("\n");
                notifText.append(this.service.getString(R.string.cryptoError, cryptoErrors));
                totalErrors += cryptoErrors;
            }

            NotificationBuilder notificationBuilder = this.service._notificationBuilder;
            String title = this.service.getString(R.string.app_name);
            String text = notifText.toString();

            Context ctx = notificationBuilder.context;
            String initialText = ctx.getString(R.string.welcome_text);
            int sdkVersion = Build.VERSION.SDK_INT;
            // Names the channel with welcome_text. For a channel id that already exists, Android
            // keeps its importance and updates only the name and description.
            if(sdkVersion >= Build.VERSION_CODES.O){
                NotificationChannel notificationChannel = new NotificationChannel("my_channel_01", initialText, NotificationManager.IMPORTANCE_LOW);
                ((NotificationManager) notificationBuilder.context.getSystemService(Context.NOTIFICATION_SERVICE))
                        .createNotificationChannel(notificationChannel);
            }

            Intent intent = new Intent(ctx, DriveActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Tapping opens DriveActivity in a fresh task. FLAG_IMMUTABLE satisfies the mutability
            // flag Android requires for PendingIntent from API 31.
            PendingIntent pendingIntent = PendingIntent.getActivity(ctx, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            // The lights, vibration and badge settings take effect only if the channel does not
            // exist yet.
            if(sdkVersion >= Build.VERSION_CODES.O){
                NotificationChannel notificationChannel = new NotificationChannel("my_channel_01", initialText, NotificationManager.IMPORTANCE_LOW);
                notificationChannel.enableLights(false);
                notificationChannel.enableVibration(false);
                notificationChannel.setShowBadge(true);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(ctx, "my_channel_01");
            notifyBuilder.setSmallIcon(R.drawable.logo_lockystar);
            notifyBuilder.setContentTitle(title);
            notifyBuilder.setContentText(text);
            // -1 is NotificationCompat.PRIORITY_LOW, and the empty vibration pattern turns
            // vibration off.
            notifyBuilder.setPriority(-1);
            notifyBuilder.setVibrate(new long[0]);
            notifyBuilder.setContentIntent(pendingIntent);
            notifyBuilder.setAutoCancel(true);

            // Id 0 differs from the progress id 1, so this summary stays visible after
            // stopForeground removes the progress notification.
            notificationManager.notify(0, notifyBuilder.build());

            // Reads successCount before the reset below, so the event carries this batch's totals.
            this.service._eventBus.post(new MassTreatmentResult(this.service.successCount.get(), totalErrors));
            // Reset counters
            this.service.successCount.set(MassEncryptionService.INITIAL_VALUE);
            this.service.totalFiles.set(MassEncryptionService.INITIAL_VALUE);
            this.service.errorCountsByCode.clear();
            this.service.cryptoErrorCount.set(0);

            // Every future has already completed, so shutdown only frees the pool threads.
            executor.shutdown();
            // STOP_FOREGROUND_REMOVE dismisses the notification with id 1, and the service is then
            // stopped.
            this.service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
            this.service.stopSelf();
            return;
        }
    }

    public ProcessingLoop(MassEncryptionService service) {
        this.service = service;
    }
}
