package unnamed;

import android.content.Context;

import cyd.boskoop.di.KotlinSingletonProvider;
import cyd.boskoop.managers.EncryptedFileManager;
import cyd.boskoop.managers.FileManager;
import cyd.boskoop.service.interfaces.IAppKeyProvider;

import java.util.Set;

/**
 * Factory over three dependencies. Built from three providers it makes the encrypted file manager
 * (file manager, formatter, context); built from the Kotlin module, the set of drive identifiers and
 * the context it makes the drive client provider.
 */
public final class TripleArgFactory implements Provider2 {
    public final KotlinSingletonProvider module;
    public final Provider2 first;
    public final Provider2 second;
    public final Provider2 third;

    public TripleArgFactory(Provider2 fileManager, Provider2 formatter, Provider2 context) {
        this.module = null;
        this.first = fileManager;
        this.second = formatter;
        this.third = context;
    }

    public TripleArgFactory(KotlinSingletonProvider module, Provider2 identifiers, Provider2 context) {
        this.module = module;
        this.first = null;
        this.second = identifiers;
        this.third = context;
    }

    @Override
    public final Object get() {
        if (module != null) {
            return module.driveIDentifierProv((Set) second.get(), (Context) third.get());
        }
        return new EncryptedFileManager((FileManager) first.get(), (IAppKeyProvider) second.get(), (Context) third.get());
    }
}
