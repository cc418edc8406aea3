/*
 * Reacts to LiveData changes for the drive screen with one observer class serving many kinds of
 * event: the caseId given at construction picks the branch of onChanged, and p1 is cast to
 * whatever that branch expects (Boolean, Integer, ShareResult, DriveFileEntity and others). Each
 * branch reads the shared DriveMultiFileFragment for its view model, fragment, bindings and
 * helpers, then shows a snackbar or dialog, launches a picker or a navigation, or updates
 * view-model state. Many branches end by writing FALSE or null into a view-model field after
 * acting. Cases 0 to 27 each have a branch, and any other caseId falls to the default one.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.navigation.fragment.NavHostFragment;

import com.lockystar.ariane.R;

import cyd.boskoop.fragments.DriveFragment;
import cyd.boskoop.managers.Chooser.ChooserManager;
import cyd.boskoop.managers.TempFileManager;
import cyd.boskoop.viewmodels.DriveViewModel;

import digit.apimanagement.DriveFileEntity;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import androidx.lifecycle.Observer;
import com.google.android.material.snackbar.Snackbar;

public final class DriveFragmentObserver implements Observer
{
  /**
   * Fixed at construction, so an instance always runs the same branch.
   */
  public final int caseId;
  public final DriveMultiFileFragment screen;
  
  public DriveFragmentObserver(final DriveMultiFileFragment screen, final int caseId) {
    this.caseId = caseId;
    this.screen = screen;
  }
  
  @Override
  public final void onChanged(final Object p1) {
    switch (this.caseId) {
      // Reached for any caseId outside 0 to 27. p1 is not read; the branch returns while
      // signOutEvent holds null, and otherwise needs selectedFileState to hold a DriveFileEntity,
      // since getName() is called on it directly.
      default: {
        final Boolean b = (Boolean)p1;
        final DriveViewModel driveViewModel2 = this.screen.driveViewModel2;
        if (driveViewModel2.signOutEvent.getValue() == null) {
          return;
        }
        final DriveFileEntity driveFileEntity = (DriveFileEntity)driveViewModel2.selectedFileState.getValue();
        final String name = driveFileEntity.getName();
        String substring;
        // A name ending in .cyd goes through FileUtils2.stripCydExtension to form the suggested
        // title; any other name is offered unchanged.
        if (name.endsWith(".cyd")) {
          substring = FileUtils2.stripCydExtension(name);
        }
        else {
          substring = name;
        }
        final String mimeType = driveFileEntity.getMimeType();
        // CREATE_DOCUMENT with CATEGORY_OPENABLE asks the system picker for a new document to
        // write; EXTRA_TITLE pre-fills the file name and the type is the selected file's MIME
        // type.
        final Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType(mimeType);
        intent.putExtra("android.intent.extra.TITLE", substring);
        this.screen.driveFragment.openDocumentLauncher.launch(intent);
        return;
      }
      case 27: {
        this.screen.onLoadingChanged((Boolean)p1);
        return;
      }
      case 26: {
        final Boolean b2 = (Boolean)p1;
        final DriveMultiFileFragment screen = this.screen;
        // Only TRUE shows the progress dialog and sets sharedFilesFlag back to FALSE; FALSE does
        // nothing.
        if (b2) {
          screen.progressDialog.show();
          screen.driveViewModel2.sharedFilesFlag.setValue(Boolean.FALSE);
        }
        return;
      }
      case 25: {
        final Boolean b3 = (Boolean)p1;
        final DriveViewModel driveViewModel3 = this.screen.driveViewModel2;
        if (b3) {
          // navigate throws when the id cannot be reached from the current destination; the
          // exception is logged, and downloadInProgress and refreshUi are then skipped because
          // they sit after navigate inside the try.
          try {
            NavHostFragment.findNavController(this.screen.driveFragment).navigate(R.id.driveFragment, null, null);
            driveViewModel3.downloadInProgress.setValue(Boolean.FALSE);
            driveViewModel3.refreshUi();
          }
          catch (Exception ex) {
            Log.e("Error in DriveFragment", ex.getMessage());
          }
        }
        return;
      }
      case 24: {
        final ShareResult shareEvent = (ShareResult)p1;
        final DriveViewModel driveViewModel4 = this.screen.driveViewModel2;
        // A null ShareResult returns before errorLive is cleared.
        if (shareEvent == null) {
          return;
        }
        // The shared uri becomes EXTRA_STREAM; pendingIntent must name an explicit component,
        // because its package name picks the rule below.
        driveViewModel4.pendingIntent.putExtra("android.intent.extra.STREAM", shareEvent.uri);
        final ComponentName component = driveViewModel4.pendingIntent.getComponent();
        final ChooserHolder driveSessionFactory = driveViewModel4.driveSessionFactory;
        final Intent pendingIntent = driveViewModel4.pendingIntent;
        final ChooserManager chooserManager = (ChooserManager)driveSessionFactory;
        final HashMap cache = chooserManager.cache;
        // The rule table is filled lazily, only while the cache is empty, and then stays on the
        // ChooserManager. The number is the rule's caseId: 2 for the WhatsApp package, 1 for both
        // Telegram packages, 0 for Gmail and Outlook.
        if (cache.size() == 0) {
          cache.put("com.whatsapp", new ChooserRule(2));
          cache.put("org.telegram.messenger.web", new ChooserRule(1));
          cache.put("org.telegram.messenger", new ChooserRule(1));
          cache.put("com.google.android.gm", new ChooserRule(0));
          cache.put("com.microsoft.office.outlook", new ChooserRule(0));
        }
        final ChooserRule chooserRule = (ChooserRule)cache.get(component.getPackageName());
        // A package with no rule starts nothing, but errorLive is still cleared.
        if (chooserRule != null) {
          final Context context = chooserManager.context;
          switch (chooserRule.caseId) {
            default: {
              final String string = pendingIntent.getExtras().getString("PhoneNumber");
              if (string != null) {
                pendingIntent.putExtra("jid", string.concat("@s.whatsapp.net"));
                pendingIntent.addFlags(268435456);
                context.startActivity(pendingIntent);
                break;
              }
              Toast.makeText(context, R.string.noNumber, 0).show();
              break;
            }
            case 1: {
              context.startActivity(pendingIntent);
              break;
            }
            case 0: {
              // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, added for rule 0 and the WhatsApp
              // rule; rule 1 starts the intent as it is.
              pendingIntent.addFlags(268435456);
              context.startActivity(pendingIntent);
              break;
            }
          }
        }
        driveViewModel4.errorLive.setValue(null);
        return;
      }
      case 23: {
        if ((boolean)p1) {
          this.screen.driveViewModel2.sharedFileLive.setValue(Boolean.FALSE);
        }
        return;
      }
      case 22: {
        final Boolean b4 = (Boolean)p1;
        final DriveFragment driveFragment = this.screen.driveFragment;
        // TRUE shows a snackbar with a close action, then sets unattestedFileLive to FALSE;
        // duration 0 is Snackbar.LENGTH_LONG here and in the other snackbars that pass 0.
        if (b4) {
          final String string2 = driveFragment.getContext().getResources().getString(R.string.sharefile);
          final Snackbar actionTooltip = Snackbar.make(driveFragment.requireView(), string2, 0);
          actionTooltip.setAction(driveFragment.getContext().getResources().getString(R.string.close), new ClickHandler(3, null));
          actionTooltip.show();
          this.screen.driveViewModel2.unattestedFileLive.setValue(Boolean.FALSE);
        }
        return;
      }
      case 21: {
        final Boolean b5 = (Boolean)p1;
        final DriveFragmentBinding shareHelper = this.screen.shareHelper;
        int visibility;
        // TRUE makes multiPickingNavigation and closeButton VISIBLE (0) and addButton GONE (8).
        // FALSE reverses this but gives closeButton INVISIBLE (4), which keeps its space in the
        // layout where GONE would free it. The adapter refreshes afterwards so the rows redraw.
        if (b5) {
          visibility = 0;
        }
        else {
          visibility = 8;
        }
        shareHelper.multiPickingNavigation.setVisibility(visibility);
        int visibility2;
        if (!b5) {
          visibility2 = 0;
        }
        else {
          visibility2 = 8;
        }
        shareHelper.addButton.setVisibility(visibility2);
        int visibility3;
        if (b5) {
          visibility3 = 0;
        }
        else {
          visibility3 = 4;
        }
        shareHelper.closeButton.setVisibility(visibility3);
        this.screen.selectionHelper.refresh();
        return;
      }
      case 20: {
        final Boolean b6 = (Boolean)p1;
        final DriveMultiFileFragment screen2 = this.screen;
        if (b6) {
          // TRUE opens the chooser dialog under a fixed tag in the fragment's child manager, with
          // DialogClickListener variant 1 on this screen as its listener.
          final DialogClickListener tenantUrlListener = new DialogClickListener(screen2, 1);
          final ChooserDialogFragment chooserDialogFragment = new ChooserDialogFragment();
          chooserDialogFragment.listener = tenantUrlListener;
          chooserDialogFragment.show(screen2.driveFragment.getChildFragmentManager(), "TENANT_URL_CHOOSE_FROM_DRIVE_FRAGMENT");
        }
        return;
      }
      case 19: {
        final DriveFileHolder driveFileHolder = (DriveFileHolder)p1;
        final DriveMultiFileFragment screen3 = this.screen;
        // The arguments carry the file, the account id and the local-recipient flag; uploadState
        // must be a TokenAuthenticator or the cast throws. permissionDeniedLive is cleared to null
        // only after navigate returns.
        if (driveFileHolder != null) {
          final Bundle arguments = new Bundle();
          arguments.putSerializable("DriveFileEntity", driveFileHolder.file);
          arguments.putSerializable("DriveAccountId", ((TokenAuthenticator)driveFileHolder.uploadState).token.getAccount_id());
          arguments.putBoolean("IS_LOCAL_RECIPIENT_MANAGEMENT", driveFileHolder.selected);
          NavHostFragment.findNavController(screen3.driveFragment).navigate(R.id.action_driveFragment_to_RecipientFragment, arguments, null);
          screen3.driveViewModel2.permissionDeniedLive.setValue(null);
        }
        return;
      }
      case 18: {
        final Boolean b7 = (Boolean)p1;
        final DriveMultiFileFragment screen4 = this.screen;
        // TRUE launches the folder-tree picker; updateDesktopFlag runs for both values.
        if (b7) {
          final Intent intent2 = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
          screen4.driveFragment.folderPickerLauncher.launch(intent2);
        }
        screen4.driveViewModel2.updateDesktopFlag();
        return;
      }
      case 17: {
        final Boolean b8 = (Boolean)p1;
        final DriveMultiFileFragment driveMultiFileFragment = this.screen;
        // The only case here that checks its Boolean for null; null or FALSE shows nothing, and
        // the dialog is tagged with its class name.
        if (b8 != null && b8) {
          new ConfirmDialogFragment().show(driveMultiFileFragment.driveFragment.getParentFragmentManager(), ConfirmDialogFragment.class.getName());
        }
        return;
      }
      case 16: {
        // p1 is a string resource id, and its text is shown in a snackbar.
        final Integer n = (Integer)p1;
        final DriveFragment driveFragment2 = this.screen.driveFragment;
        final String string3 = driveFragment2.getContext().getString((int)n);
        Snackbar.make(driveFragment2.requireView(), string3, 0).show();
        return;
      }
      case 15: {
        final ErrorState errorState = (ErrorState)p1;
        final DriveMultiFileFragment screen5 = this.screen;
        // A non-null error is posted to fileHelper as an IntTuple of the error string id and the
        // error's code, then errorState is cleared to null.
        if (errorState != null) {
          screen5.fileHelper.post(new IntTuple(R.string.error, errorState.code));
          screen5.driveViewModel2.errorState.setValue(null);
        }
        return;
      }
      case 14: {
        final Boolean b9 = (Boolean)p1;
        final DriveFragment driveFragment3 = this.screen.driveFragment;
        // TRUE builds a two-button dialog: the positive button runs ConfirmClickListener variant 0
        // and the negative one variant 1, both bound to this screen.
        if (b9) {
          final Context context2 = driveFragment3.getContext();
          final AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context2);
          alertDialogBuilder.title = driveFragment3.getContext().getString(R.string.deleteItem);
          alertDialogBuilder.message = driveFragment3.getContext().getString(R.string.advertising);
          alertDialogBuilder.positiveText = driveFragment3.getContext().getString(R.string.confirm);
          alertDialogBuilder.positiveListener = new ConfirmClickListener(this.screen, 0);
          alertDialogBuilder.negativeText = driveFragment3.getContext().getString(R.string.cancel);
          alertDialogBuilder.negativeListener = new ConfirmClickListener(this.screen, 1);
          alertDialogBuilder.show();
        }
        return;
      }
      case 13: {
        final Boolean b10 = (Boolean)p1;
        final DriveViewModel driveViewModel5 = this.screen.driveViewModel2;
        final DriveFragment driveFragment4 = this.screen.driveFragment;
        // The rename dialog is pre-filled with FileUtils2.getBaseName of the selected file, so
        // selectedFileState must hold a DriveFileEntity. With no positive listener, the entered
        // text goes to DialogClickListener variant 2 through inputListener, and toolbarTitle is
        // set to FALSE right after show().
        if (b10) {
          final Context context3 = driveFragment4.getContext();
          final AlertDialogBuilder alertDialogBuilder2 = new AlertDialogBuilder(context3);
          alertDialogBuilder2.title = driveFragment4.getContext().getString(R.string.renameTitle);
          final DriveFileEntity driveFileEntity2 = (DriveFileEntity)driveViewModel5.selectedFileState.getValue();
          final String baseName = FileUtils2.getBaseName(driveFileEntity2);
          alertDialogBuilder2.positiveText = driveFragment4.getContext().getString(R.string.rename);
          alertDialogBuilder2.positiveListener = null;
          alertDialogBuilder2.inputListener = new DialogClickListener(this.screen, 2);
          alertDialogBuilder2.negativeText = driveFragment4.getContext().getString(R.string.cancel);
          alertDialogBuilder2.negativeListener = null;
          alertDialogBuilder2.inputText = baseName;
          alertDialogBuilder2.editText = new EditText(context3);
          alertDialogBuilder2.inputHint = "";
          alertDialogBuilder2.show();
          driveViewModel5.toolbarTitle.setValue(Boolean.FALSE);
        }
        return;
      }
      case 12: {
        final Boolean b11 = (Boolean)p1;
        final DriveFragment driveFragment5 = this.screen.driveFragment;
        // The new-folder dialog starts empty, with the newFolder text only as a hint, and hands
        // the input to DialogClickListener variant 0. After it is shown, isRefreshing is set to
        // FALSE and onLoadingChanged receives TRUE.
        if (b11) {
          final Context context4 = driveFragment5.getContext();
          final AlertDialogBuilder alertDialogBuilder3 = new AlertDialogBuilder(context4);
          alertDialogBuilder3.title = driveFragment5.getContext().getString(R.string.newFolder);
          final String string4 = driveFragment5.getContext().getString(R.string.newFolder);
          alertDialogBuilder3.positiveText = driveFragment5.getContext().getString(R.string.create);
          alertDialogBuilder3.positiveListener = null;
          alertDialogBuilder3.inputListener = new DialogClickListener(this.screen, 0);
          alertDialogBuilder3.negativeText = driveFragment5.getContext().getString(R.string.cancel);
          alertDialogBuilder3.inputText = "";
          alertDialogBuilder3.editText = new EditText(context4);
          alertDialogBuilder3.inputHint = string4;
          alertDialogBuilder3.negativeListener = null;
          alertDialogBuilder3.show();
          this.screen.driveViewModel2.isRefreshing.setValue(Boolean.FALSE);
          this.screen.onLoadingChanged(Boolean.TRUE);
        }
        return;
      }
      case 11: {
        final DriveFileEntity driveFileEntity3 = (DriveFileEntity)p1;
        final DriveViewModel driveViewModel6 = this.screen.driveViewModel2;
        // For a non-null file the current folder reloads, the soft keyboard is toggled through the
        // input-method service, and sharedWithMeLive is cleared to null.
        if (driveFileEntity3 != null) {
          driveViewModel6.loadCurrentFolder();
          ((InputMethodManager)driveViewModel6.appContext.getSystemService("input_method")).toggleSoftInput(3, 0);
          driveViewModel6.sharedWithMeLive.setValue(null);
        }
        return;
      }
      case 10: {
        final Boolean b12 = (Boolean)p1;
        final DriveViewModel driveViewModel7 = this.screen.driveViewModel2;
        // TRUE reloads the current folder and sets encryptInProgress to FALSE.
        if (b12) {
          driveViewModel7.loadCurrentFolder();
          driveViewModel7.encryptInProgress.setValue(Boolean.FALSE);
        }
        return;
      }
      case 9: {
        if (p1 != null) {
          // The file is sent, encrypted for a contact, through another app.
          final Bundle shareArguments = new Bundle();
          shareArguments.putSerializable("DriveFileEntity", (DriveFileEntity) p1);
          // Only a non-null value navigates, and massActionLive is cleared to null afterwards.
          NavHostFragment.findNavController(this.screen.driveFragment).navigate(R.id.shareFileByAppFragment, shareArguments, null);
          this.screen.driveViewModel2.massActionLive.setValue(null);
        }
        return;
      }
      case 8: {
        final Boolean b13 = (Boolean)p1;
        final DriveViewModel driveViewModel9 = this.screen.driveViewModel2;
        if (b13) {
          driveViewModel9.decryptInProgress.setValue(this.screen.driveFragment.getContext());
        }
        return;
      }
      case 7: {
        final Boolean b14 = (Boolean)p1;
        final TempFileManager tempFiles = this.screen.tempFiles;
        if (b14) {
          final Intent intent3 = new Intent("android.media.action.IMAGE_CAPTURE");
          final DriveMultiFileFragment multiFileFragment = this.screen;
          // The name is the current time in yyyyMMdd_HHmmss form joined with .png, so two captures
          // in the same second get the same name; pendingPath keeps it on the screen beyond this
          // call.
          multiFileFragment.pendingPath = SecurityUtils.concatStrings(new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()), ".png");
          try {
            // An empty file is written under that name before its uri is passed to the camera as
            // EXTRA_OUTPUT ("output"). Any exception from writing, taking the uri or launching is
            // logged and ends the case.
            tempFiles.writeTempFile(new ByteArrayInputStream(new byte[0]), multiFileFragment.pendingPath);
            intent3.putExtra("output", tempFiles.getTempFileUri(multiFileFragment.pendingPath));
            multiFileFragment.driveFragment.exportLauncher.launch(intent3);
          }
          catch (Exception ex2) {
            Log.e(DriveMultiFileFragment.TAG, "Error writing temp file for image: " + ex2.getMessage());
          }
        }
        return;
      }
      case 6: {
        final Boolean q = (Boolean)p1;
        final DriveListAdapter selectionHelper = this.screen.selectionHelper;
        // p1 is unboxed straight into selectionEnabled, then the adapter refreshes to show the
        // change.
        selectionHelper.selectionEnabled = q;
        selectionHelper.refresh();
        return;
      }
      case 5: {
        final boolean booleanValue = (boolean)p1;
        final DriveFragment driveFragment6 = this.screen.driveFragment;
        // Success and failure each get a snackbar with duration -1, Snackbar.LENGTH_SHORT.
        if (booleanValue) {
          final String string5 = driveFragment6.getContext().getResources().getString(R.string.moveFileSuccessful);
          Snackbar.make(driveFragment6.requireView(), string5, -1).show();
        }
        else {
          final String string6 = driveFragment6.getContext().getResources().getString(R.string.moveFileError);
          Snackbar.make(driveFragment6.requireView(), string6, -1).show();
        }
        return;
      }
      case 4: {
        final Boolean b15 = (Boolean)p1;
        final DriveFragment driveFragment7 = this.screen.driveFragment;
        if (b15) {
          // fileAddSuccess is formatted with the argument 1; FALSE shows nothing.
          final String string7 = driveFragment7.getContext().getResources().getString(R.string.fileAddSuccess, 1);
          Snackbar.make(driveFragment7.requireView(), string7, -1).show();
        }
        return;
      }
      case 3: {
        final Boolean b16 = (Boolean)p1;
        final DriveMultiFileFragment screen7 = this.screen;
        final Intent intent4 = new Intent("android.intent.action.OPEN_DOCUMENT");
        intent4.addCategory("android.intent.category.OPENABLE");
        intent4.setType("*/*");
        screen7.driveFragment.permissionLauncher.launch(intent4);
        return;
      }
      case 2: {
        final Boolean b17 = (Boolean)p1;
        final DriveMultiFileFragment screen8 = this.screen;
        final Intent intent5 = new Intent("android.intent.action.OPEN_DOCUMENT");
        intent5.addCategory("android.intent.category.OPENABLE");
        intent5.setType("*/*");
        screen8.driveFragment.createDocumentLauncher.launch(intent5);
        return;
      }
      case 1: {
        final Boolean b18 = (Boolean)p1;
        // The value is ignored; the fileAccess snackbar with a close action appears on every
        // change.
        final DriveFragment driveFragment8 = this.screen.driveFragment;
        final String string8 = driveFragment8.getContext().getString(R.string.fileAccess);
        final Snackbar actionTooltip2 = Snackbar.make(driveFragment8.requireView(), string8, 0);
        actionTooltip2.setAction(driveFragment8.getContext().getResources().getString(R.string.close), new ClickHandler(3, null));
        actionTooltip2.show();
        return;
      }
      case 0: {
        final Boolean b19 = (Boolean)p1;
        final DriveFragment driveFragment9 = this.screen.driveFragment;
        // TRUE picks downloadSuccess and FALSE downloadFail as the snackbar text.
        final String string9 = driveFragment9.getContext().getResources().getString((int)(b19 ? R.string.downloadSuccess : R.string.downloadFail));
        final Snackbar actionTooltip3 = Snackbar.make(driveFragment9.requireView(), string9, 0);
        actionTooltip3.setAction(driveFragment9.getContext().getResources().getString(R.string.close), new ClickHandler(3, null));
        actionTooltip3.show();
        return;
      }
    }
  }
}
