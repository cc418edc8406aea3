/*
 * Callable that uploads one local file into the drive folder currently open in the view model. It
 * returns the upload call's result, or null after any exception. On failure it logs the message,
 * posts ViewModelAction code 11 to the handler and dispatches an error toast event.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.LiveData;

import com.lockystar.ariane.R;

import cyd.boskoop.viewmodels.DriveViewModel;

import digit.apimanagement.DriveFileEntity;

import java.util.LinkedList;
import java.util.concurrent.Callable;

public final class UploadCallable implements Callable {
    public final DriveViewModel viewModel;
    public final String path;
    public final Handler handler;
    public final Context context;

    public UploadCallable(DriveViewModel viewModel, String path, Handler handler, Context context) {
        this.viewModel = viewModel;
        this.path = path;
        this.handler = handler;
        this.context = context;
    }

    @Override
    public final Object call() {
        final String file = path;
        final DriveViewModel vm = viewModel;
        final LiveData latestPath = vm.folderListLive;
        try {
            // A driveSession that is not a TokenAuthenticator throws ClassCastException, which the
            // catch handles like any failed upload.
            final TokenAuthenticator session = (TokenAuthenticator) vm.driveSession;
            return session.tokenStore.upload(
                session.token.getAccess_token(),
                new UploadListener(vm, file, 2),
                FileUtils2.isCydFile(path) ? path : path + ".cyd",
                // Upload into the current folder, or the root when none is open.
                ((LinkedList) latestPath.getValue()).peek() == null ? "root" :
                ((DriveFileEntity) ((LinkedList) latestPath.getValue()).peek()).getId());
        } catch (Exception e) {
            // String.valueOf turns a null message into the text null before it is logged.
            Log.d("cyd.boskoop.viewmodels.DriveViewModel", String.valueOf(e.getMessage()));

            final ViewModelAction action = new ViewModelAction(vm, 11);
            // The action is posted to the handler, so it runs on the handler's thread, not on the
            // thread calling this callable.
            handler.post(action);

            vm.eventDispatcher.dispatch(
                new ToastEvent(context, context.getString(R.string.errorUploadFile)));
        }

        // Only the failure path reaches this line; a successful upload returns from inside the
        // try.
        return null;
    }
}
