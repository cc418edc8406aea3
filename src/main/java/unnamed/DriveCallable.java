/*
 * Background work for a drive view model, chosen by kind. Kinds 0 and 1 do the same thing: they
 * list the root through the session's token store using its current token, log any failure and
 * rethrow it. The only difference between them is the log message. Any other kind moves the view
 * model's selected file into a destination folder and returns a Boolean, logging an exception and
 * returning FALSE in its place. The session is cast to TokenAuthenticator on every use, so any
 * other session type throws ClassCastException.
 */
package unnamed;

import android.util.Log;

import cyd.boskoop.viewmodels.DriveViewModel;

import digit.apimanagement.DriveFileEntity;

import java.util.EnumMap;
import java.util.LinkedList;
import java.util.concurrent.Callable;
import androidx.lifecycle.LiveData;

public final class DriveCallable implements Callable
{
    public final int kind;
    public final DriveViewModel viewModel;
    
    public DriveCallable(final DriveViewModel viewModel, final int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }
    
    @Override
    public final Object call() throws Exception {
        final int kind = this.kind;
        final DriveViewModel viewModel = this.viewModel;
        switch (kind) {
            default: {
                final LiveData folderList = viewModel.folderListLive;
                // The access token is read once, before the destination is chosen, and passed to
                // the move alongside the file.
                final String access_token = ((TokenAuthenticator)viewModel.driveSession).token.getAccess_token();
                String s;
                // The destination depends on two things. On desktop with an empty folder list it
                // is the account email followed by "/". With an empty list otherwise it is the
                // literal "root". If the list is not empty it is the id of the last folder, e.g. a
                // list [A, B] moves the file into B.
                if ((boolean)viewModel.desktopFlag.getValue() && ((LinkedList)folderList.getValue()).isEmpty()) {
                    s = ((TokenAuthenticator)viewModel.driveSession).token.getEmail() + "/";
                }
                else if (((LinkedList)folderList.getValue()).isEmpty()) {
                    s = "root";
                }
                else {
                    s = ((DriveFileEntity)((LinkedList)folderList.getValue()).getLast()).getId();
                }
                Boolean moved;
                try {
                    moved = ((TokenAuthenticator)viewModel.driveSession).tokenStore.moveFile(viewModel.selectedDriveFile, s, access_token);
                }
                catch (Exception ex) {
                    Log.e("cyd.boskoop.viewmodels.DriveViewModel", "Error while moving file : ", ex);
                    moved = Boolean.FALSE;
                }
                return moved;
            }
            case 1: {
                final EnumMap trustWarningMessages = DriveViewModel.trustWarningMessages;
                try {
                    return ((TokenAuthenticator)viewModel.driveSession).tokenStore.listRoot(((TokenAuthenticator)viewModel.driveSession).token);
                }
                catch (Exception ex3) {
                    Log.e("cyd.boskoop.viewmodels.DriveViewModel", "Error retrieving data", ex3);
                    throw ex3;
                }
            }
            case 0: {
                final EnumMap trustWarningMessages2 = DriveViewModel.trustWarningMessages;
                try {
                    return ((TokenAuthenticator)viewModel.driveSession).tokenStore.listRoot(((TokenAuthenticator)viewModel.driveSession).token);
                }
                catch (Exception ex4) {
                    Log.e("cyd.boskoop.viewmodels.DriveViewModel", "Error getting data", ex4);
                    throw ex4;
                }
            }
        }
    }
}
