package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import cyd.boskoop.managers.AccountManager;
import cyd.boskoop.managers.TempFileManager;
import cyd.boskoop.models.Contact;
import cyd.boskoop.models.EncryptUser;
import cyd.boskoop.models.UserProfile;
import cyd.boskoop.service.LockystarBackupService;
import cyd.boskoop.viewmodels.DriveViewModel;
import cyd.boskoop.viewmodels.KeyUpgradeViewModel;
import cyd.boskoop.viewmodels.WelcomeViewModel;

import digit.apimanagement.DriveFileEntity;

import java.io.Serializable;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.concurrent.Callable;
import androidx.lifecycle.ViewModel;

public final class BackgroundTask implements Callable {
    public final int kind;
    public final Object target;
    public final Serializable extra;
    public final Serializable payload;

    public BackgroundTask(LockystarBackupService service, UserProfile profile, String deviceId) {
        this.kind = 4;
        this.target = service;
        this.extra = profile;
        this.payload = deviceId;
    }

    public BackgroundTask(ViewModel viewModel, Serializable payload, Serializable extra, int kind) {
        this.kind = kind;
        this.target = viewModel;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final Object call() throws Exception {
        Object result = null;
        switch (this.kind) {
            case 0: {
                DriveViewModel driveViewModel = (DriveViewModel) this.target;
                String parentRefId = (String) this.payload;
                String itemName = (String) this.extra;
                EnumMap map = DriveViewModel.trustWarningMessages;
                try {
                    TokenAuthenticator accountHolder = (TokenAuthenticator) driveViewModel.driveSession;
                    return accountHolder.tokenStore.listChildren(accountHolder.token, parentRefId, itemName);
                } catch (Exception e) {
                    Log.e("cyd.boskoop.viewmodels.DriveViewModel", "Error getting folder", e);
                    throw e;
                }
            }
            case 1: {
                DriveViewModel driveViewModel = (DriveViewModel) this.target;
                String newName = (String) this.payload;
                DriveFileEntity newDriveFile = (DriveFileEntity) this.extra;
                EnumMap map = DriveViewModel.trustWarningMessages;
                driveViewModel.getClass();
                try {
                    TokenAuthenticator accountHolder = (TokenAuthenticator) driveViewModel.driveSession;
                    result = accountHolder.tokenStore.renameFile(accountHolder.token.getAccess_token(), newName, newDriveFile.getId());
                } catch (Exception e) {
                    Log.w("cyd.boskoop.viewmodels.DriveViewModel", "Error while renaming file: ", e);
                    return Boolean.FALSE;
                }
                return result;
            }
            case 2: {
                DriveViewModel driveViewModel = (DriveViewModel) this.target;
                EncryptionOption[] options = new EncryptionOption[1];
                Contact contact = (Contact) this.payload;
                DriveFileEntity entity = (DriveFileEntity) this.extra;
                TaskCallback fileStore = driveViewModel.storageManager;
                CipherEngine encryptionEngine = (CipherEngine) driveViewModel.messageBus;
                byte[] publicKeyBytes = contact.getPublicKey().getBytes();
                encryptionEngine.getClass();
                PublicKey publicKey = HybridKeyWrapper.decodePublicKey(publicKeyBytes);
                options[0] = new EncryptionOption(publicKey, contact.getKyberPublicKey());

                TokenAuthenticator accountHolder = (TokenAuthenticator) driveViewModel.driveSession;
                byte[] downloaded = accountHolder.tokenStore.downloadFileBytes(accountHolder.token.getAccess_token(), entity.getId(), entity.getRemoteItemId(), entity.getParentReferenceDriveId());
                try {
                    byte[] encryptedBytes;
                    String name;
                    if (entity.getExtension().equals("cyd")) {
                        encryptedBytes = driveViewModel.encryptBytes(driveViewModel.decryptContent(downloaded), options);
                        name = entity.getName();
                    } else {
                        encryptedBytes = driveViewModel.encryptBytes(downloaded, options);
                        name = entity.getName() + ".cyd";
                    }
                    ((TempFileManager) fileStore).saveFile(name, encryptedBytes);
                    Uri returnURI = ((TempFileManager) fileStore).getFileUri(name);
                    Arrays.asList(new Contact[]{contact});
                    ShareResult shareResult = new ShareResult();
                    shareResult.uri = returnURI;
                    return shareResult;
                } catch (Exception e) {
                    Log.e("cyd.boskoop.viewmodels.DriveViewModel", "Error while sharing file by Email : " + e);
                    return null;
                }
            }
            case 3: {
                KeyUpgradeViewModel viewModel = (KeyUpgradeViewModel) this.target;
                ArrayList profile = (ArrayList) this.payload;
                char[] keyPassword = (char[]) this.extra;
                UserManagerInterface keyLockController = viewModel.userProfileProvider;
                try {
                    UserProfile localUserProfile = keyLockController.getUserProfil();
                    ArrayList arrayList = profile;
                    int size = arrayList.size();
                    int i = 0;
                    while (i < size) {
                        Object obj = arrayList.get(i);
                        i++;
                        ((KeyUpgrade) obj).perform(localUserProfile, keyPassword);
                    }
                    keyLockController.updateUserProfil(localUserProfile);
                    keyLockController.unlockKeys(keyPassword);
                    ArrayList updatedKeyIds = new ArrayList<>();
                    int count = profile.size();
                    int index = 0;
                    while (index < count) {
                        Object obj = profile.get(index);
                        index++;
                        updatedKeyIds.add(((KeyUpgrade) obj).getResultMessage(localUserProfile));
                    }
                    if (!viewModel.keyManager.notifyRegistrationFinalization()) {
                        Log.w("cyd.boskoop.viewmodels.KeyUpgradeViewModel", "Contact card not sent again after the key upgrades");
                    }
                    viewModel.upgradeNeeded = keyLockController.hasValidCertificate(localUserProfile);
                    result = TextUtils.join("\n\n", updatedKeyIds);
                } catch (Exception e) {
                    Log.e("cyd.boskoop.viewmodels.KeyUpgradeViewModel", "Error applying the key upgrades", e);
                    return null;
                } finally {
                    Arrays.fill(keyPassword, '\u0000');
                }
                return result;
            }
            case 4: {
                LockystarBackupService service = (LockystarBackupService) this.target;
                UserProfile profile2 = (UserProfile) this.extra;
                String deviceId = (String) this.payload;
                Integer id;
                try {
                    id = ((CertificateApiClient) service.signerSupplier.get()).requestKey(profile2.getEmail(), deviceId);
                } catch (Exception e) {
                    Log.e("cyd.boskoop.service.LockystarBackupService", "Error while trying to save account on Lockystar", e);
                    id = -1;
                }
                return id;
            }
            default: {
                WelcomeViewModel viewModel = (WelcomeViewModel) this.target;
                EncryptUser user = (EncryptUser) this.payload;
                char[] password = (char[]) this.extra;
                ((AccountManager) viewModel.accountRepository).importAccount(user, password);
                return Boolean.TRUE;
            }
        }
    }
}
