/*
 * Receives batches of drive files through start commands and queues one Callable per file on
 * pendingTasks. Each Callable is built by a strategy chosen from the MassAction ordinal. A single
 * worker thread running ProcessingLoop drains that queue, and it is started under threadLock only
 * when workerThread is null. Commands that arrive while it runs add to the same queue and to the
 * same totals. FileTaskRunner and ProcessingLoop read and write the public counters,
 * processingFiles and the notification builder directly, so these fields are shared by the main
 * thread and the pool threads. Android calls onCreate before the first command, so the channel and
 * foreground notification exist before any progress update.
 */
package cyd.boskoop.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.lockystar.ariane.R;

import cyd.boskoop.models.ContactPermission;
import cyd.boskoop.models.MassAction;
import cyd.boskoop.models.client.DriveClientProvider;

import dagger.hilt.android.AndroidEntryPoint;

import digit.apimanagement.DriveFileEntity;
import digit.apimanagement.LSApimException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import androidx.core.app.ServiceCompat;
import android.content.pm.ServiceInfo;
import androidx.core.app.NotificationCompat;
import unnamed.BaseRequestStrategy;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import javax.inject.Provider;
import unnamed.ClientRegistry;
import unnamed.DriveFileLoader;
import unnamed.EventDispatcher2;
import unnamed.FileEncryptionTask;
import unnamed.FileUtils2;
import unnamed.Marker;
import unnamed.PermissionSyncTask;
import unnamed.SettingsProvider;
import unnamed.SecurityUtils;
import unnamed.ServiceBase;
import unnamed.TaskCallback;
import unnamed.ThrowHelper2;
import unnamed.UserManagerInterface;

/*
 * Foreground service that encrypts, decrypts or changes the permissions of a batch of drive files.
 * <p>
 * Files are received through {@link Intent} commands and processed on a thread pool; the list of files
 * being processed is broadcast locally and a summary event is posted on the event bus when the batch ends.
 * </p>
 */
@AndroidEntryPoint
public class MassEncryptionService extends ServiceBase {

    /**
     * Also used as the log tag by FileTaskRunner and ProcessingLoop.
     */
    static final String TAG = MassEncryptionService.class.getName();
    /**
     * Starting and reset value for successCount and totalFiles. ProcessingLoop also starts its
     * error total from it.
     */
    public static final int INITIAL_VALUE = 0;

    static {
        // Runs once when the class loads, passing the class name to SecurityUtils.logWithPrefix
        // with a loading prefix.
        SecurityUtils.logWithPrefix("Loading class ", TAG, TAG);
    }

    /**
     * Manager for handling temporary files.
     */
    @Inject
    TaskCallback _tempFileManager ;

    /**
     * Provider responsible for accessing Apim Drive clients.
     */
    @Inject
    ClientRegistry _driveClientProvider ;

    /**
     * Raw Provider passed only to PermissionSyncTask, so it is used only for action ordinal 2.
     */
    @Inject
    Provider _goldenRequestor ;

    /**
     * Manager for accessing user data.
     */
    @Inject
    UserManagerInterface _userManager ;

    /**
     * Passed to FileEncryptionTask and PermissionSyncTask, not to DriveFileLoader.
     */
    @Inject
    SettingsProvider _secureSettingsProvider ;

    /**
     * ProcessingLoop posts a MassTreatmentResult here once the queue is empty.
     */
    @Inject
    EventDispatcher2 _eventBus ;

    /**
     * Shared with FileTaskRunner and ProcessingLoop for progress updates. Its context is also used
     * to create the notification channel.
     */
    @Inject
    NotificationBuilder _notificationBuilder ;

    /**
     * Written from several threads: onStartCommand adds each file, pool threads remove finished
     * ones, and broadcastProcessingFiles copies the list meanwhile. A CopyOnWriteArrayList gives
     * each copy a consistent snapshot.
     */
    public final CopyOnWriteArrayList<DriveFileEntity> processingFiles = new CopyOnWriteArrayList<>();
    /**
     * Non-null while a ProcessingLoop thread is active. It is read and written only under
     * threadLock, and ProcessingLoop sets it back to null before finishing.
     */
    public Thread workerThread = null;
    public final Object threadLock = new Object();

    /**
     * Number of tasks that completed without an exception. It is the numerator of the progress bar
     * and is reset here in onCreate and by ProcessingLoop after a batch.
     */
    public final AtomicInteger successCount = new AtomicInteger(INITIAL_VALUE);
    /**
     * Grows by one per queued task across every command until ProcessingLoop resets it, so it is
     * the progress denominator for all files handled by one worker run.
     */
    public final AtomicInteger totalFiles = new AtomicInteger(INITIAL_VALUE);
    /**
     * Failures per LSApimException code. The counters are created lazily by FileTaskRunner.
     */
    public final ConcurrentHashMap<LSApimException.ExceptionCode, AtomicInteger> errorCountsByCode = new ConcurrentHashMap<>();
    /**
     * Failures from any other exception thrown by a task.
     */
    public final AtomicInteger cryptoErrorCount = new AtomicInteger(0);

    /**
     * A queue that holds pending asynchronous tasks to be processed.
     * This is a concurrent queue used to safely add and remove pending tasks from multiple threads.
     */
    public final ConcurrentLinkedQueue<Callable<DriveFileEntity>> pendingTasks = new ConcurrentLinkedQueue<>();

    public MassEncryptionService() {
        new FileUtils2();
    }

    /**
     * Sends, within this process only, a copy of processingFiles under PROCESSING_FILES_LIST.
     * Copying into a new ArrayList fixes the contents at this moment. It is called after each file
     * is added, after each success, and once with an empty list when the batch ends.
     */
    public final void broadcastProcessingFiles(){
        Intent fileStateChange = new Intent("cyd.boskoop.PROCESSING_FILES_MESSAGE");
        Bundle data = new Bundle();
        data.putSerializable("PROCESSING_FILES_LIST", new ArrayList<>(processingFiles));
        fileStateChange.putExtras(data);
        LocalBroadcastManager.getInstance(this).sendBroadcast(fileStateChange);
    }

    /**
     * Returning null means clients can only start this service, never bind to it.
     */
    @Override
    public final IBinder onBind(Intent intent) {
        // We don't provide binding, so return null
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Log.i(TAG, "Service beeing created");
        NotificationBuilder builder = _notificationBuilder;
        int sdkVersion = Build.VERSION.SDK_INT;
        // Channels exist only from API 26. Creating a channel whose id already exists does not
        // change its importance.
        if (sdkVersion >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("my_channel_01", "Mass Encryption Service Channel", NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) builder.context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        Context ctx = _notificationBuilder.context;
        String initialNotifTitle = ctx.getString(R.string.treatmentSelectedFile);
        String initialNotifText = ctx.getString(R.string.processSelection);
        NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(ctx, "my_channel_01");
        notifyBuilder.setContentTitle(initialNotifTitle);
        notifyBuilder.setContentText(initialNotifText);
        notifyBuilder.setSmallIcon(R.drawable.logo_lockystar);
        // 1 is NotificationCompat.VISIBILITY_PUBLIC.
        notifyBuilder.setVisibility(1);
        notifyBuilder.setOngoing(true);
        notifyBuilder.setOnlyAlertOnce(true);
        // A max of 0 with indeterminate set shows a moving bar until the first counted progress.
        notifyBuilder.setProgress(0, 0, true);
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(initialNotifText);
        notifyBuilder.setStyle(style);
        Notification notification = notifyBuilder.build();

        // Reset counters
        this.successCount.set(INITIAL_VALUE);
        // Below API 33 the plain call is used. From API 33 the data sync foreground type is passed
        // through ServiceCompat. Id 1 equals NotificationBuilder's id, so later progress calls
        // replace this notification.
        if(sdkVersion < Build.VERSION_CODES.TIRAMISU)
            startForeground(1, notification);
        else
            ServiceCompat.startForeground(this, 1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // When there are no extras the command does nothing and returns START_NOT_STICKY.
        Bundle args = intent.getExtras() ;
        if( args != null ){
            // The nested bundle must hold DriveAccountId, DRIVE_FILE_MASSIVE_TREATMENT_LIST and
            // MASS_ACTION. For ordinal 2 it must also hold ORIGNAL_CONTACTS and FILTERED_CONTACTS.
            Bundle fileListBundle = args.getBundle("DRIVE_FILE_LIST_BUNDLE");
            String driveAccountId = (String)fileListBundle.getSerializable("DriveAccountId");
            Marker apimDrive ;
            try {
                // The registry is cast to DriveClientProvider to get the client for this account.
                // Any other implementation fails the cast, and that failure is handled by the
                // catch.
                apimDrive = ((DriveClientProvider) this._driveClientProvider).getClient(driveAccountId);
            }
            catch (Exception ex) {
                Log.w("Error loading Fragment", ex);
                // The failure is rethrown as a runtime exception through ThrowHelper2. The return
                // below is reached only if that helper returns normally.
                ThrowHelper2.throwRuntimeCause(ex);
                return Service.START_STICKY_COMPATIBILITY;
            }
            List<DriveFileEntity> files = (List<DriveFileEntity>) fileListBundle.getSerializable("DRIVE_FILE_MASSIVE_TREATMENT_LIST");
            MassAction action = (MassAction) fileListBundle.get("MASS_ACTION");
            // Each file is listed and broadcast before its task exists, so listeners see it as in
            // progress right away.
            for(DriveFileEntity driveFileEntity : files ){
                this.processingFiles.add(driveFileEntity);
                this.broadcastProcessingFiles();
                BaseRequestStrategy massiveTreatment = null ;
                // Ordinal 0 builds a FileEncryptionTask, 1 a DriveFileLoader and 2 a
                // PermissionSyncTask. Any other ordinal leaves the strategy null: the file stays
                // listed, but no task is queued and totalFiles does not grow.
                switch (action.ordinal()){
                    case 0:
                        massiveTreatment = new FileEncryptionTask(this._tempFileManager, apimDrive, this._userManager, this._secureSettingsProvider) ;
                        break ;
                    case 1:
                        massiveTreatment = new DriveFileLoader(this._tempFileManager, apimDrive, this._userManager) ;
                        break ;
                    case 2:
                        // The contact lists are read and converted to arrays again for every file,
                        // and each file gets its own PermissionSyncTask.
                        List<ContactPermission> originals = (ArrayList)fileListBundle.getSerializable("ORIGNAL_CONTACTS");
                        List<ContactPermission> filters = (ArrayList)fileListBundle.getSerializable("FILTERED_CONTACTS") ;
                        massiveTreatment = new PermissionSyncTask(this._tempFileManager, apimDrive, this._userManager, originals.toArray(new ContactPermission[]{}), filters.toArray(new ContactPermission[]{}), this._secureSettingsProvider, this._goldenRequestor) ;
                        break ;
                }
                if(massiveTreatment != null ){
                    Callable<DriveFileEntity> task = massiveTreatment.createTask(driveFileEntity);
                    // totalFiles grows before the task is queued, so a worker that is already
                    // running never completes a task that is missing from the denominator.
                    this.totalFiles.incrementAndGet();
                    this.pendingTasks.add( task );
                }
            }

            // Counts carry over from earlier commands. Example: 3 files still counted from before
            // plus 4 new ones gives "7 files", with the bar at the current successCount.
            int totalFiles = MassEncryptionService.this.totalFiles.get();
            StringBuilder initialNotifText = new StringBuilder(MassEncryptionService.this.getString(R.string.processingNFiles, totalFiles));

            _notificationBuilder.showNotification(
                    MassEncryptionService.this.getString(R.string.app_name),
                    successCount.get(),
                    initialNotifText.toString(),
                    totalFiles
            ) ;

            // The lock keeps this to a single ProcessingLoop thread. An existing worker picks up
            // the new tasks because it checks the queue again after each round.
            synchronized (threadLock) {
                if (workerThread == null ) {
                    workerThread = new Thread( new ProcessingLoop(this) ) ;
                    workerThread.start();
                }
            }

            // START_NOT_STICKY means the system does not restart the service after its process is
            // killed, so anything still queued is dropped.
            return Service.START_NOT_STICKY ;
        }
        return Service.START_NOT_STICKY ;
    }

}
