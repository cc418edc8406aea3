/*
 * Callback for DriveViewModel work: the caseId fixed at construction picks how onResult hands a
 * result back, mostly by posting a DispatchRunnable, ViewModelAction or ListSortRunnable to the
 * main looper, or through LiveData.postValue; both may be called from any thread. decodeAttachment
 * fetches and decodes a file key for the signed-in user. All of it reads state through the view
 * model given at construction.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import cyd.boskoop.models.PersistedFileModel;
import cyd.boskoop.viewmodels.DriveViewModel;
import cyd.goldenrequestor.exceptions.AccountCertificationRequiredException;

import digit.apimanagement.DriveFileEntity;

import java.util.EnumMap;
import java.util.List;
import androidx.lifecycle.MutableLiveData;

public final class DriveViewModelObserver implements ResultCallback2, RemoteKeySource
{
  public final int caseId;
  public final DriveViewModel viewModel;
  
  public DriveViewModelObserver(final DriveViewModel viewModel, final int caseId) {
    this.caseId = caseId;
    this.viewModel = viewModel;
  }
  
  public byte[] decodeAttachment(final StringPair stringPair) throws Exception {
    final DriveViewModel main = this.viewModel;
    final String s = null;
    String email;
    // email stays null when there is no user profile, and then no key is fetched.
    if (main.keyProvider.getUserProfil() == null) {
      email = s;
    }
    else {
      email = main.keyProvider.getUserProfil().getEmail();
    }
    if (stringPair != null) {
      final String first = stringPair.first;
      if (first != null && email != null) {
        // The key is fetched only when the pair's first value matches the profile email, ignoring
        // case, and its second value is non-empty; every other case returns null.
        if (first.equalsIgnoreCase(email)) {
          final String second = stringPair.second;
          if (second != null && !second.isEmpty()) {
            String s2;
            try {
              s2 = ((CertificateApiClient)main.signatureVerifier.get()).fetchFileKey(stringPair.second);
            }
            catch (AccountCertificationRequiredException ex) {
              // ViewModelAction 18 is queued on the main thread, then the exception is rethrown so
              // the caller still sees the failure.
              new Handler(Looper.getMainLooper()).post(new ViewModelAction(main, 18));
              throw ex;
            }
            if (s2 != null && !s2.trim().isEmpty()) {
              String trim = s2.trim();
              // strip surrounding quotes from a JSON string value
              if (trim.startsWith("\"") && trim.endsWith("\"") && trim.length() > 1) {
                // trimEnds(trim, 1, 1) takes substring(1, length - 1), so a quoted "QUJD" becomes
                // QUJD; the length check keeps a lone quote from reaching substring(1, 0), which
                // would throw.
                trim = ParameterHelper.trimEnds(trim, 1, 1);
              }
              // Flag 0 is Base64.DEFAULT, so QUJD decodes to the bytes 0x41 0x42 0x43; input that
              // is not Base64 throws IllegalArgumentException out of this method.
              return Base64.decode(trim, 0);
            }
            return null;
          }
          return null;
        }
      }
    }
    return null;
  }
  
  @Override
  public void onResult(final Object o) {
    final int caseId = this.caseId;
    final DriveViewModel viewModel = this.viewModel;
    switch (caseId) {
      // Covers every caseId without a case (9, 10, 12 and up, and negatives): o must be a
      // DriveFileEntity, handed to sharedWithMeLive through DispatchRunnable 14.
      default: {
        final DriveFileEntity driveFileEntity = (DriveFileEntity)o;
        final MutableLiveData liveData = viewModel.sharedWithMeLive;
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(driveFileEntity, 14, liveData));
        return;
      }
      case 6: {
        final PersistedFileModel persistedFileModel = (PersistedFileModel)o;
        // Only a non-null model is posted to openFileEvent; null posts nothing.
        if (persistedFileModel != null) {
          viewModel.openFileEvent.postValue(persistedFileModel);
        }
        else {
          final EnumMap map = DriveViewModel.trustWarningMessages;
        }
        return;
      }
      case 5: {
        final Boolean b2 = (Boolean)o;
        // Cases 5 and 7 do the same thing: the Boolean goes to encryptInProgress through
        // DispatchRunnable 15 on the main looper.
        final MutableLiveData liveData = viewModel.encryptInProgress;
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(b2, 15, liveData));
        return;
      }
      case 4: {
        final DriveFileEntity driveFileEntity = (DriveFileEntity)o;
        final EnumMap map = DriveViewModel.trustWarningMessages;
        if (driveFileEntity != null) {
          viewModel.refreshUi();
        }
        return;
      }
      case 3: {
        final Boolean b3 = (Boolean)o;
        final EnumMap map = DriveViewModel.trustWarningMessages;
        // ViewModelAction 17 is queued on the main looper, and openedFileEvent is posted with the
        // Boolean.
        new Handler(Looper.getMainLooper()).post(new ViewModelAction(viewModel, 17));
        viewModel.openedFileEvent.postValue(b3);
        return;
      }
      case 2: {
        final List list = (List)o;
        final EnumMap map = DriveViewModel.trustWarningMessages;
        // The list is sorted in place with ContactComparator(2) on the calling thread before the
        // runnable is queued, so it must be mutable; the runnable receives it along with a new
        // Object.
        list.sort(new ContactComparator(2));
        final Handler handler = new Handler(Looper.getMainLooper());
        final Object o2 = new Object();
        handler.post(new ListSortRunnable(viewModel, o2, list, 4));
        return;
      }
      case 1: {
        final Boolean b4 = (Boolean)o;
        // refreshUi runs directly on the calling thread here, not through the main looper.
        viewModel.backEvent.postValue(b4);
        viewModel.listState.postValue(Boolean.FALSE);
        viewModel.refreshUi();
        return;
      }
      case 8: {
        // a drive account was connected (null when the sign-in failed)
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(viewModel, 24, o));
        return;
      }
      case 11: {
        // the copy of a file encrypted for a contact, to send through another app
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(o, 11, viewModel.errorLive));
        return;
      }
      case 0: {
        final DriveFileEntity driveFileEntity = (DriveFileEntity)o;
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(viewModel, 12, driveFileEntity));
        return;
      }
      case 7: {
        final Boolean b5 = (Boolean)o;
        final MutableLiveData liveData3 = viewModel.encryptInProgress;
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(b5, 15, liveData3));
        return;
      }
    }
  }
}
