/*
 * Runs one queued file operation on a pool thread, records its outcome in the service's shared
 * counters, and refreshes the progress notification. On success it increments successCount,
 * removes the returned entity from processingFiles and rebroadcasts that list. An LSApimException
 * is counted under its error code, and any other exception is counted in cryptoErrorCount.
 * Whatever the outcome, the finally block updates the notification and releases the semaphore
 * permit that ProcessingLoop took before submitting this runner.
 */
package cyd.boskoop.service;

import android.util.Log;

import com.lockystar.ariane.R;

import digit.apimanagement.DriveFileEntity;
import digit.apimanagement.LSApimException;

import java.util.concurrent.Callable;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

public final class FileTaskRunner implements Runnable {
    public final MassEncryptionService service;
    public final Callable<DriveFileEntity> task;
    public final Semaphore semaphore;

    @Override
    public void run() {
        try {
            DriveFileEntity result = task.call();
            this.service.successCount.incrementAndGet();
            this.service.processingFiles.remove(result);
            this.service.broadcastProcessingFiles();
        } catch (LSApimException e) {
            Log.w(MassEncryptionService.TAG, "Apim Exception", e);
            // computeIfAbsent on the ConcurrentHashMap creates the counter atomically the first
            // time a code appears, so concurrent runners failing with the same code share one
            // counter.
            this.service.errorCountsByCode.computeIfAbsent(e.errorCode, code -> new AtomicInteger()).incrementAndGet();
        } catch (Exception e) {
            Log.w(MassEncryptionService.TAG, "Error calling encrypt/decrypt operation", e);
            this.service.cryptoErrorCount.incrementAndGet();
        } finally {
            // notify at the end of every task
            int filesSoFar = this.service.successCount.get();
            int totalFilesToProcess = this.service.totalFiles.get();
            StringBuilder notifText = new StringBuilder(this.service.getString(R.string.fileProcessingCount, filesSoFar, totalFilesToProcess));

            this.service._notificationBuilder.showNotification(
                    this.service.getString(R.string.app_name),
                    filesSoFar,
                    notifText.toString(),
                    totalFilesToProcess
            );

            Log.i(MassEncryptionService.TAG, "Notifying : " + notifText);
            // The release is in finally so a permit comes back even when the task fails. Without
            // it, five failures would leave ProcessingLoop blocked in acquire.
            this.semaphore.release();
        }
    }
    public FileTaskRunner(MassEncryptionService service, Callable<DriveFileEntity> task, Semaphore semaphore){
        this.service = service;
        this.task = task;
        this.semaphore = semaphore;
    }
}
