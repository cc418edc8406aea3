/*
 * Holds the status and progress LiveData of the import-to-drive screen, together with the injected
 * token provider and temp-file import manager. On creation it registers itself with the event
 * dispatcher.
 */
package cyd.boskoop.viewmodels;

import cyd.boskoop.managers.TempFileImportManager;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

import unnamed.EventDispatcher2;
import unnamed.SecurityUtils;
import unnamed.TokenProvider;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

@HiltViewModel
public class ImportFileToDriveViewModel extends ViewModel {
    public final MutableLiveData statusState = new MutableLiveData();
    public final MutableLiveData progressState = new MutableLiveData();
    /**
     * statusState under the name the import screen reads: the drive accounts to choose from.
     */
    public final MutableLiveData tokensLive = statusState;

    public final TempFileImportManager tempFileImportManager;

    public final TokenProvider importService;
    /**
     * importService under the name the import screen reads.
     */
    public final TokenProvider tokenManager;

    public final static int defaultCode = 0;

    static {
        String name = ImportFileToDriveViewModel.class.getName();
        SecurityUtils.logConcat("Loading class ", name, name);
    }

    @Inject
    public ImportFileToDriveViewModel(EventDispatcher2 eventDispatcher,TokenProvider fileService, TempFileImportManager tempFileImportManager) {
        super();

        this.tempFileImportManager = tempFileImportManager;
        this.importService = fileService;
        // importService and tokenManager refer to the same object, so either name reaches the one
        // provider.
        this.tokenManager = fileService;

        // The dispatcher gets this instance only after every final field has been assigned, so
        // anything it calls already sees them set.
        eventDispatcher.register(this);

    }

}
