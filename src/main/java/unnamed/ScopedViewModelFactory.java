/*
 * Builds a new view model on each get(), choosing the class by kind and taking the three
 * constructor arguments in order from first, second and third. Each provider is read only in the
 * branch taken. The cast applied to its value depends on kind, so the providers passed in must
 * match the kind.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import cyd.boskoop.managers.ContactManager;
import cyd.boskoop.managers.TempFileImportManager;
import cyd.boskoop.managers.UserManager;
import cyd.boskoop.viewmodels.DriveMultiFileViewModel;
import cyd.boskoop.viewmodels.EditContactViewModel;
import cyd.boskoop.viewmodels.ImportFileToDriveViewModel;
import cyd.boskoop.viewmodels.LanguageViewModel;
import cyd.boskoop.viewmodels.LoginViewModel;
import cyd.boskoop.viewmodels.SettingViewModel;

/**
 * Factory over three providers of the view model component; kind picks the view model.
 */
public final class ScopedViewModelFactory implements Provider2 {
    public final Provider2 first;
    public final Provider2 second;
    public final Provider2 third;
    public final int kind;

    public ScopedViewModelFactory(Provider2 first, Provider2 second, Provider2 third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                // A provider whose value has another type fails here with ClassCastException, not
                // when the factory is built.
                return new DriveMultiFileViewModel((Context) first.get(), (EventDispatcher2) second.get(), (TaskCallback) third.get());
            case 1:
                return new EditContactViewModel((Application) first.get(), (ContactManager) second.get(), (UserAssertHolder) third.get());
            case 2:
                return new ImportFileToDriveViewModel((EventDispatcher2) first.get(), (TokenProvider) second.get(),
                        (TempFileImportManager) third.get());
            case 3:
                return new LanguageViewModel((Context) first.get(), (UserManagerInterface) second.get(), (FileManager2) third.get());
            case 4:
                return new LoginViewModel((UserManagerInterface) first.get(), (EventDispatcher2) second.get(), (SessionGuard) third.get());
            // Kind 5 and every value outside 0 to 4 reach this branch, so an unexpected kind
            // builds a SettingViewModel instead of failing.
            default:
                return new SettingViewModel((Context) first.get(), (UserManager) second.get(), (PreferencesStore) third.get());
        }
    }
}
