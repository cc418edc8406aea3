/*
 * Routes several unrelated callbacks through one object. The int kind chosen at construction picks
 * which branch runs, and target is cast to the type that branch expects. Activity results store a
 * picked URI in a view model, run or drop a one-shot permission action, export a profile as JSON,
 * or persist a chosen download directory. The class also copies a file into a stream, reloads
 * contacts, and posts async results to a handler. A wrong kind and target pairing is only caught
 * by a ClassCastException at the cast, not at construction.
 */
package unnamed;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.inputmethod.InputContentInfo;

import com.google.gson.Gson;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import cyd.boskoop.fragments.AlreadyAccountFragment;
import cyd.boskoop.fragments.ContactFragment;
import cyd.boskoop.fragments.PermissionRequestTask;
import cyd.boskoop.fragments.ProfilFragment;
import cyd.boskoop.fragments.SettingFragment;
import cyd.boskoop.fragments.recoverAccount.RecoverAccountSuccessFragment;
import cyd.boskoop.managers.ExportManager;
import cyd.boskoop.models.EncryptUser;
import cyd.boskoop.service.EncryptedSharedPrefsHelper;
import cyd.boskoop.service.LockystarBackupService;
import cyd.boskoop.viewmodels.ContactViewModel;
import cyd.boskoop.viewmodels.KeyUpgradeViewModel;
import cyd.boskoop.viewmodels.ProfilViewModel;
import cyd.boskoop.viewmodels.SettingViewModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Objects;

import org.apache.commons.io.IOUtils;
import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.output.ThresholdingOutputStream;
import org.apache.commons.io.output.UnsynchronizedByteArrayOutputStream;
import org.eclipse.paho.mqttv5.common.MqttException;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.MutableLiveData;

final public class CallbackDispatcher implements ActivityResultCallback, TargetSupplier, ResultCallback2, ContactLoader, ResponseWriter {
    /**
     * Selects the branch in onActivityResult and onResult; writeTo, loadContacts and getTarget
     * ignore it.
     */
    public final int kind;
    /**
     * Object the selected branch casts and acts on; the type it must have depends on kind.
     */
    public final Object target;

    public CallbackDispatcher(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onActivityResult(Object object) {
        int i = this.kind;
        Object object2 = this.target;
        switch (i) {
            case 0:
                AlreadyAccountFragment alreadyAccountFragment = (AlreadyAccountFragment) object2;
                Uri uri = (Uri) object;
                // A null URI leaves the stored selection unchanged.
                if (uri != null) {
                    alreadyAccountFragment.welcomeViewModel.selectedUri.setValue(uri);
                    return;
                }
                return;
            // The result is a Boolean grant flag: true runs onGranted and false runs onDenied.
            // Each action is cleared after it runs, so it fires at most once until it is set
            // again, and a missing action is skipped.
            case 12:
                PermissionRequester attestationResult = (PermissionRequester) object2;
                if (((Boolean) object).booleanValue()) {
                    DispatchRunnable dispatchRunnable = (DispatchRunnable) attestationResult.onGranted;
                    if (dispatchRunnable != null) {
                        dispatchRunnable.run();
                        attestationResult.onGranted = null;
                        return;
                    }
                    return;
                }
                PermissionRequestTask permissionRequestTask = (PermissionRequestTask) attestationResult.onDenied;
                if (permissionRequestTask != null) {
                    permissionRequestTask.run();
                    attestationResult.onDenied = null;
                    return;
                }
                return;
            case 13:
                ActivityResult activityResult = (ActivityResult) object;
                Intent intent;
                // Only a result code of -1 that carries data leads to an export; any other result
                // returns without touching state.
                if (activityResult.getResultCode() == -1 && (intent = activityResult.getData()) != null) {
                    ProfilViewModel profilViewModel = ((ProfilFragment) object2).viewModel;
                    Uri data = intent.getData();
                    MutableLiveData mutableState = profilViewModel.emailState;
                    BooleanLiveData booleanLiveData = profilViewModel.loadingState;
                    try {
                        // requireNonNull throws when no value is held. That NullPointerException
                        // lands in the catch below, like any write failure, and sets the failure
                        // message.
                        String json = new Gson().toJson(Objects.requireNonNull((EncryptUser) booleanLiveData.getValue()));
                        ((ExportManager) profilViewModel.keyStore).writeTextToUri(data, json);
                        mutableState.setValue(profilViewModel.contextWrapper.getString(com.lockystar.ariane.R.string.exportProfileSave));
                        // The held value is cleared only after a successful write; on failure it
                        // is kept.
                        booleanLiveData.setValue(null);
                        return;
                    } catch (Exception e2) {
                        // The failure is reported through the message state and logged, and is not
                        // rethrown.
                        mutableState.setValue(profilViewModel.contextWrapper.getString(com.lockystar.ariane.R.string.cantExportProfile));
                        Log.e("cyd.boskoop.viewmodels.ProfilViewModel", "Error while exporting the current profile" + e2);
                        return;
                    }
                }
                return;
            case 14:
                // Same flow as kind 0, but it stores the URI in the recovery screen's view model.
                RecoverAccountSuccessFragment recoverAccountSuccessFragment = (RecoverAccountSuccessFragment) object2;
                Uri recoveredUri = (Uri) object;
                if (recoveredUri != null) {
                    recoverAccountSuccessFragment.viewModel.selectedUri.setValue(recoveredUri);
                    return;
                }
                return;
            // Every other kind, including unlisted ones, treats target as a SettingFragment and
            // the result as a directory URI.
            default:
                SettingFragment settingFragment = (SettingFragment) object2;
                Uri directoryUri = (Uri) object;
                if (directoryUri != null) {
                    // Permission is persisted before the URI string is stored, so the saved
                    // directory can still be opened later.
                    settingFragment.requireContext().getContentResolver().takePersistableUriPermission(directoryUri, 3);
                    SettingViewModel settingViewModel = settingFragment.viewModel;
                    ((EncryptedSharedPrefsHelper) settingViewModel.secureStorage).putEncrypted(settingViewModel.context, "downloadDirectory", directoryUri.toString());
                    settingViewModel.downloadDirLiveData.setValue(directoryUri);
                    return;
                }
                return;
        }
    }

    @Override
    public final void writeTo(OutputStream outputStream) throws IOException {
        File file = (File) this.target;
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int read = fileInputStream.read(buffer);
            while (read != -1) {
                outputStream.write(buffer, 0, read);
                read = fileInputStream.read(buffer);
            }
        }
    }

    @Override
    public final void loadContacts() {
        ContactViewModel contactViewModel = ((ContactFragment) this.target).viewModel;
        contactViewModel.isLoading.setValue(Boolean.TRUE);
        ArrayList arrayList = new ArrayList(contactViewModel.contactRepository.getAllContact());
        contactViewModel.contactList.setValue(arrayList);
        contactViewModel.applyFilter();
        contactViewModel.refresher.runAsync(new ContactActionRunnable(contactViewModel, 4), new ViewModelTask(contactViewModel, 0), new ContactRefreshTask(0, contactViewModel));
    }

    @Override
    public final Object getTarget() {
        return this.target;
    }

    @Override
    public final void onResult(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        switch (i) {
            case 8:
                KeyUpgradeViewModel keyUpgradeViewModel = (KeyUpgradeViewModel) obj2;
                keyUpgradeViewModel.mainHandler.post(new DispatchRunnable(keyUpgradeViewModel, 17, (String) obj));
                return;
            default:
                LockystarBackupService lockystarBackupService = (LockystarBackupService) obj2;
                lockystarBackupService.mainHandler.post(new DispatchRunnable(lockystarBackupService, 18, (Integer) obj));
                return;
        }
    }
}
