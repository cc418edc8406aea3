/*
 * Backs up the current user profile. It asks the profile provider for an export, and if none comes
 * back it shows an error toast and stops. Otherwise it turns the export into text and runs a
 * BackgroundTask holding the service, the profile and that text through the async executor, with a
 * CallbackDispatcher as the callback. The Handler it creates runs posted work on the main thread.
 */
package cyd.boskoop.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lockystar.ariane.R;

import cyd.boskoop.models.UserProfile;

import dagger.hilt.android.qualifiers.ApplicationContext;

import unnamed.AsyncRunner;
import unnamed.BackgroundTask;
import unnamed.CallbackDispatcher;
import javax.inject.Provider;
import unnamed.ErrorMessageSource;
import unnamed.MessageSink;
import unnamed.UserManagerInterface;

public class LockystarBackupService {

    public final Context context;
    public final UserManagerInterface profileProvider;
    public final Provider signerSupplier;
    public final AsyncRunner asyncExecutor;
    public final Handler mainHandler;
    public final MessageSink toastService;
    public final ErrorMessageSource errorMessageProvider;

    public LockystarBackupService(
            @ApplicationContext Context context,
            UserManagerInterface profileProvider,
            Provider signerSupplier,
            AsyncRunner asyncExecutor,
            MessageSink toastService,
            ErrorMessageSource errorMessageProvider) {
        // Building a Handler on the main looper works from any thread, unlike the no-argument
        // Handler constructor, which needs a looper on the calling thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.context = context;
        this.profileProvider = profileProvider;
        this.signerSupplier = signerSupplier;
        this.asyncExecutor = asyncExecutor;
        this.toastService = toastService;
        this.errorMessageProvider = errorMessageProvider;
    }

    public final void backupProfile() {
        UserManagerInterface provider = profileProvider;

        UserProfile profil = provider.generateCurrentProfilExportForGolden();

        // A null export shows the save error and skips the background work entirely.
        if (profil == null) {
            ((ToastService) toastService)
                    .showErrorToast(
                            1,
                            context.getString(R.string.error_save_golden));
            return;
        }

        String profileAsString = provider.getUserProfilAsString(profil);

        // The profile's string form is computed here on the calling thread, and the task gets it
        // together with the profile.
        BackgroundTask saveTask = new BackgroundTask(this, profil, profileAsString);

        // The executor is cast to AsyncExecutor, so any other AsyncRunner fails with
        // ClassCastException. The returned future is not kept, so results reach this service only
        // through responseCallback.
        CallbackDispatcher responseCallback = new CallbackDispatcher(9, this);

        ((AsyncExecutor) asyncExecutor).executeAsync(saveTask, responseCallback);
    }
}
