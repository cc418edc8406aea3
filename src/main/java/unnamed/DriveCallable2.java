/*
 * Runs one of five background jobs chosen by kind, each casting target and argument to the types
 * it needs. The jobs are: download the selected drive file to a URI, reading some files through a
 * decrypting wrapper; create a uniquely named folder under the current one; list a file's
 * permissions; sign in to a provider and store its token; or request a key for a registration
 * e-mail. Most failures are logged and come back as false, null or -1. Listing permissions lets
 * its exceptions escape from call.
 */
package unnamed;

import android.net.Uri;
import android.util.Log;

import com.lockystar.ariane.R;

import cyd.boskoop.managers.ExportManager;
import cyd.boskoop.managers.TokenManager;
import cyd.boskoop.models.client.DriveClientProvider;
import cyd.boskoop.viewmodels.DriveViewModel;
import cyd.boskoop.viewmodels.RegisterViewModel;

import digit.apimanagement.DriveFileEntity;
import digit.apimanagement.Token;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

import org.xmlpull.v1.XmlPullParserException;
import androidx.lifecycle.LiveData;

public final class DriveCallable2 implements Callable{
	/**
	 * 0 is download, 1 is create folder, 2 is list permissions and 3 is sign in. Any other value
	 * requests a registration key, so target and argument must match the chosen job.
	 */
	public final int kind;
	public final Object target;
	public final Object argument;
	
	public DriveCallable2(Object target,int n,Object argument) {
		kind=n;
		this.target=target;
		this.argument=argument;
	}
	
    @Override
    public final Object call() throws IOException, XmlPullParserException{
        int i = kind;
        Object arg = argument;
        Object receiver = target;
        switch (i) {
            case 0:
                Boolean failed = false;
                DriveViewModel driveViewModel = (DriveViewModel) receiver;
                Uri uri = (Uri) arg;
                UserManagerInterface userManager = driveViewModel.keyProvider;
                try {
                    // Reads the file picked in the view model. With no selection, the null entity
                    // fails at getId; the last catch logs that failure and rethrows it.
                    DriveFileEntity driveFileEntity = (DriveFileEntity) driveViewModel.selectedFileState.getValue();
                    DriveFileApi tokenStore = ((TokenAuthenticator) driveViewModel.driveSession).tokenStore;
                    String access_token = ((TokenAuthenticator) driveViewModel.driveSession).token.getAccess_token();
                    String id = driveFileEntity.getId();
                    String remoteItemId = driveFileEntity.getRemoteItemId();
                    String parentReferenceDriveId = driveFileEntity.getParentReferenceDriveId();
                    // Failures up to this point skip the inner handlers. An
                    // IllegalArgumentException yields false, and anything else is logged and
                    // rethrown.
                    InputStream content=tokenStore.downloadFile(access_token,id,remoteItemId,parentReferenceDriveId);
                    try {
                        // Names that FileUtils2.isCydFile accepts are read through
                        // EncryptedZipStream with the user's private key and KEM private key. The
                        // copy below then reads from that wrapper instead of the raw download.
                        if (FileUtils2.isCydFile(driveFileEntity.getName())) {
                            content = new EncryptedZipStream(content, userManager.getPrivateKey(), userManager.getKemPrivateKeyPem());
                        }
                        ExportOutputStream outputStream=new ExportOutputStream(new ProgressRequestBody((ExportManager) driveViewModel.settingsStore,2,uri));
                        try {
                            // Copies in 4096-byte chunks until read returns -1, writing only the n
                            // bytes each read filled.
                            byte[] buffer = new byte[4096];
                            while(true){
                                int n=content.read(buffer);
                                if(n==-1){
                                    break;
                                }
                                outputStream.write(buffer,0,n);
                            }
                            outputStream.flush();
                        }catch (Throwable th) {
                            try{
                                outputStream.close();
                            }catch (Throwable suppressed) {
                                th.addSuppressed(suppressed);
                            }
                            throw th;
                        }
                        outputStream.close();
                        return Boolean.TRUE;
                    }catch (Exception e) {
                        Log.e("cyd.boskoop.viewmodels.DriveViewModel", "Error while downloading the drive file : " + e.getMessage());
                        return failed;
                    }finally {
                        try {
                            content.close();
                        }catch (IOException ignored) {
                        }
                    }
                }catch (IllegalArgumentException e) {
                    Log.e("cyd.boskoop.viewmodels.DriveViewModel", "Error while downloading the drive file : ", e);
                    return failed;
                }catch (Throwable th) {
                    Log.e("cyd.boskoop.viewmodels.DriveViewModel", "Error while downloading the drive file : " + th.getMessage());
                    throw th;
                }
            case 1:
                DriveViewModel folderViewModel = (DriveViewModel) receiver;
				String folderName=(String)arg;
                EnumMap enumMap = DriveViewModel.trustWarningMessages;
                folderViewModel.getClass();
                try {
                    List fetchFiles = folderViewModel.fetchFiles();
					// Blank or null names fall back to the newFolder string resource. Other names
					// are trimmed, so "  Docs " becomes "Docs".
					if(folderName==null||folderName.trim().isEmpty()){
						folderName=folderViewModel.appContext.getString(R.string.newFolder);
					}else{
						folderName=folderName.trim();
					}
                    LiveData folders = folderViewModel.folderListLive;
					// New folders go under the last entry of the folder list, taken as the current
					// folder. When that list is null or empty, they go under "root".
					String parentId="root";
					if(folders.getValue()!=null&&!((LinkedList) folders.getValue()).isEmpty()){
						parentId=((DriveFileEntity) ((LinkedList) folders.getValue()).getLast()).getId();
					}
					// The path helper checks the trimmed name against the fetched listing before
					// the folder is created.
					String uniqueName=folderViewModel.pathHelper.generateUniqueName(fetchFiles, folderName);
                    return ((TokenAuthenticator) folderViewModel.driveSession).tokenStore.createFolder(((TokenAuthenticator) folderViewModel.driveSession).token.getAccess_token(), uniqueName, parentId);
                }catch (Exception e) {
                    Log.w("cyd.boskoop.viewmodels.DriveViewModel", "Error while creating folder: ", e);
                    return null;
                }
            // Signs in to the provider named arg and stores the new token, or returns null when the
            // sign-in fails; the local folder and Nextcloud sign in to pendingDriveId (the picked
            // folder, the server).
            case 3:
                DriveViewModel loginViewModel = (DriveViewModel) receiver;
                try {
                    TokenAuthenticator client = (TokenAuthenticator) ((DriveClientProvider) loginViewModel.clientProvider).createClient((String) arg);
                    Token token = client.tokenListener.fetchToken(loginViewModel.pendingDriveId);
                    new TokenConsumer((TokenManager) loginViewModel.tokenManager, 0).accept(token);
                    return token;
                } catch (Exception e) {
                    Log.w("cyd.boskoop.viewmodels.DriveViewModel", "Error while connecting the drive " + arg + ": ", e);
                    return null;
                }
            case 2:
                // There is no handler here, so exceptions from listPermissions leave call
                // unchanged.
                return ((TokenAuthenticator) receiver).tokenStore.listPermissions(((TokenAuthenticator) receiver).token.getAccess_token(), (DriveFileEntity) arg);
            default:
                RegisterViewModel registerViewModel = (RegisterViewModel) receiver;
                String input = (String) arg;
                registerViewModel.getClass();
                // -1 is returned when requestKey throws; otherwise requestKey's own result is
                // passed back.
                Integer result = -1;
                try {
                    result = ((CertificateApiClient) ((AccountKey) registerViewModel.cryptoManager.get())).requestKey(((KeyData) registerViewModel.formLiveData.getValue()).email, input);
                } catch (Exception e) {
                    Log.e("cyd.boskoop.viewmodels.RegisterViewModel", "Error while trying to save account on golden", e);
                }
                return result;
        }
	} 
}
