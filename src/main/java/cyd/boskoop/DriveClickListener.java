/*
 * Handles a click on the drive screen in one of two modes chosen by action. With 0 it drops the
 * pending import by clearing the import progress and the temporary import files. Any other value
 * uploads the first file found in the import root directory, using the drive view model's async
 * executor and a main-looper Handler, and reports the result through UploadResultCallback.
 */
package cyd.boskoop;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.lockystar.ariane.R;

import cyd.boskoop.managers.FileManager;
import cyd.boskoop.managers.TempFileImportManager;
import cyd.boskoop.service.AsyncExecutor;
import cyd.boskoop.viewmodels.DriveViewModel;

import java.io.File;

import unnamed.ToastEvent;
import unnamed.UploadCallable;
import unnamed.UploadResultCallback;
import unnamed.ViewModelAction;

public final class DriveClickListener implements View.OnClickListener {

  public final int action;
  public final DriveActivity activity;

  public DriveClickListener(DriveActivity driveActivity, int action)
  {
   this.action=action;
   this.activity=driveActivity;
  }

  @Override
  public final void onClick(View view)
  {
    switch (action)
    {
      case 0:
        activity.importFileViewModel.progressState.setValue(null);
        ((TempFileImportManager) activity._tempFileImportManager).clearAllFiles();
      return;
      default:
      {
        FileManager fileManager = (TempFileImportManager) activity._tempFileImportManager;
        File dirName = fileManager.getRootDirectory();
        // Creating the root first means listFiles below runs on a directory that exists, since
        // File.listFiles returns null for a path that is not a directory.
        if (!dirName.exists()) {
          dirName.mkdirs();
        }

        File[] files = fileManager.getRootDirectory().listFiles();
        if (files.length == 0) {
          return;
        }
        // listFiles promises no order, so when several files are present, which one gets uploaded
        // is not fixed.
        File root = files[0];
        DriveViewModel driveViewModel1 = activity.driveViewModel;
        String name = root.getName();
        Context context = activity.getApplicationContext();

        // Upload the imported file to the drive in the background
        try {
          Handler handler = new Handler(Looper.getMainLooper());
          handler.post(new ViewModelAction(driveViewModel1, 1));
          UploadCallable upload = new UploadCallable(driveViewModel1, name, handler, context);
          UploadResultCallback callback = new UploadResultCallback(driveViewModel1, name, 0);
          ((AsyncExecutor) driveViewModel1.asyncExecutor).executeAsync(upload, callback);
        } catch (Exception e) {
          // Only exceptions thrown synchronously while the upload is being set up or submitted
          // land here, and each shows a toast and is logged.
          driveViewModel1.eventDispatcher.dispatch(new ToastEvent(context, context.getString(R.string.errorUploadFile)));
          Log.e("cyd.boskoop.viewmodels.DriveViewModel",
              "Error while uploading the drive file : " + e.getMessage());
        }

        // LiveData.setValue delivers each value to active observers at once, so observers see
        // refreshing become true and then false around the progress reset.
        activity.driveViewModel.refreshing.setValue(Boolean.TRUE);
        activity.importFileViewModel.progressState.setValue(null);
        activity.driveViewModel.refreshing.setValue(Boolean.FALSE);
        return;
      }
    }
  }
}
