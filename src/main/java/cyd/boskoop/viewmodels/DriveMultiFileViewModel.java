/*
 * Imports a batch of drive items. startProcessing hands the files to a DispatchRunnable on a new
 * thread. Folders are expanded recursively into their files, the files are grouped by FileType,
 * and each group goes to an importer for that type. The default and available importers receive
 * the main-looper handler and the LiveData they fill. driveViewModel must be set before folders
 * are expanded.
 */
package cyd.boskoop.viewmodels;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cyd.boskoop.exception.BoskoopException;
import cyd.boskoop.exception.FileOwnershipException;
import cyd.boskoop.exception.InvalidExtensionException;
import cyd.boskoop.models.enums.FileType;

import dagger.hilt.android.lifecycle.HiltViewModel;
import dagger.hilt.android.qualifiers.ApplicationContext;

import digit.apimanagement.DriveFileEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import androidx.lifecycle.ViewModel;
import unnamed.BooleanLiveData;
import unnamed.DispatchRunnable;
import unnamed.Marker;
import unnamed.TokenAuthenticator;
import unnamed.EventDispatcher2;
import unnamed.FileImporter;
import unnamed.FileTypeClassifier;
import unnamed.HandlerListObserver;
import unnamed.MapSink;
import unnamed.MultiFileRunnable;
import androidx.lifecycle.MutableLiveData;
import unnamed.OwnershipValidator;
import unnamed.SecurityUtils;
import unnamed.StringHelper;
import unnamed.TaskCallback;

@HiltViewModel
public class DriveMultiFileViewModel extends ViewModel {

    private static final String TAG = DriveMultiFileViewModel.class.getName();

    public static final int INITIAL_COUNT = 0;

    static {
        String name = DriveMultiFileViewModel.class.getName();
        SecurityUtils.debugLog("Loading class ", name, name);
    }

    public final MutableLiveData fileList = new MutableLiveData<>(new ArrayList());

    public final MutableLiveData loading = new MutableLiveData<>(false);

    public final BooleanLiveData processedCount = new BooleanLiveData(INITIAL_COUNT);

    public final MutableLiveData availableFiles = new MutableLiveData();

    public final MutableLiveData defaultFiles = new MutableLiveData();

    public final Context context;

    public final EventDispatcher2 driveManager;

    public final Handler handler;

    public DriveViewModel driveViewModel;

    public boolean processing = false;

    public Boolean forceRefresh;


    /**
     * The view model registers itself with the drive manager on construction. The handler is bound
     * to the main looper, so work posted to it runs on the UI thread.
     */
    public DriveMultiFileViewModel(@ApplicationContext Context paramContext, EventDispatcher2 paramDpDriveManager, TaskCallback paramTokenStore) {
        this.context = paramContext;
        this.driveManager = paramDpDriveManager;
        paramDpDriveManager.register(this);
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Does nothing for a type with no files. For a type that is present, the map must hold an
     * importer for it, or the null lookup makes the call fail.
     */
    public static void processByType(HashMap mmap, final Map partitionedFiles, FileType mtype) throws FileOwnershipException, InvalidExtensionException {
        if (partitionedFiles.containsKey(mtype))
            ((FileImporter) mmap.get(mtype)).importFiles((List) partitionedFiles.get(mtype));
    }

    /**
     * Same as scheduleRefresh.
     */
    public final void refresh() {
        scheduleRefresh();
    }

    /**
     * Posting instead of running directly keeps the refresh on the main thread, whichever thread
     * calls this.
     */
    public final void scheduleRefresh() {
        Runnable mrun = new MultiFileRunnable(this, 0);
        this.handler.post(mrun);
    }

    /**
     * forceRefresh is kept in a field that sortFilesByType reads when it builds the
     * available-files importer, so each new call overwrites it.
     */
    public final void startProcessing(final List files, Boolean paramBoolean) {
        this.forceRefresh = paramBoolean;
        Thread th = new Thread(new DispatchRunnable(this, 8, files));
        th.start();
    }

    // Collects every file entity, descending into folders recursively
    public final void flattenFolders(Collection paramCollection, List<DriveFileEntity> paramList) throws BoskoopException {
        // Files keep their order, with each folder's contents inlined in its place: for [a, F(b,
        // c), d] the list gains a, b, c, d. A failure listing any folder becomes a
        // BoskoopException naming its id, and later items are not visited.
        for (DriveFileEntity driveFileEntity : (Collection<DriveFileEntity>) paramCollection) {
            if (driveFileEntity.isFolder()) {
                String item_id = driveFileEntity.getId();
                String parentId = driveFileEntity.getParentReferenceDriveId();
                // The session is cast to TokenAuthenticator, and its token store is queried with
                // the folder id and the parent drive id.
                Marker session = driveViewModel.driveSession;
                List list;
                try {
                    list = ((TokenAuthenticator) session).tokenStore.listChildren(((TokenAuthenticator) session).token, item_id, parentId);
                } catch (Exception exception) {
                    throw new BoskoopException(StringHelper.concat("Error while trying to retrieve datas of folder : ", item_id));
                }
                flattenFolders(list, paramList);
                continue;
            }
            paramList.add(driveFileEntity);
        }
    }

    public final void sortFilesByType(List<DriveFileEntity> paramList) throws FileOwnershipException, InvalidExtensionException {
        Log.i(TAG, "processForFileStrategy");
        // Importers are built on every call, so the MapSink captures the current forceRefresh
        // value.
        final HashMap<FileType, FileImporter> mFileImporterStaticMap = new HashMap<>();
        mFileImporterStaticMap.put(FileType.SHARED, new OwnershipValidator(1));
        mFileImporterStaticMap.put(FileType.CRYPTED, new OwnershipValidator(0));
        mFileImporterStaticMap.put(FileType.DEFAULT, new HandlerListObserver(this.handler, this.defaultFiles));
        mFileImporterStaticMap.put(FileType.AVAILABLE, new MapSink(this.handler, this.availableFiles, this.forceRefresh));
        // groupingBy creates keys only for types that occur, which the containsKey checks in
        // processByType depend on.
        Map partitionedFiles = (Map) paramList.stream().collect(Collectors.groupingBy(new FileTypeClassifier(3, this)));
        processByType(mFileImporterStaticMap, partitionedFiles, FileType.SHARED);
        processByType(mFileImporterStaticMap, partitionedFiles, FileType.CRYPTED);
        // The size counts distinct types, not files: 3 shared and 2 available files log 2.
        Log.d(TAG, "sortDriveFileItemByType: partitionedFiles: " + partitionedFiles.size());
        // Files classified as DEFAULT are not passed on here. The default importer only gets an
        // empty list, and only when no file is AVAILABLE.
        if (partitionedFiles.containsKey(FileType.AVAILABLE)) {
            processByType(mFileImporterStaticMap, partitionedFiles, FileType.AVAILABLE);
        } else {
            ((FileImporter) mFileImporterStaticMap.get(FileType.DEFAULT)).importFiles(Collections.emptyList());
        }
    }

}
