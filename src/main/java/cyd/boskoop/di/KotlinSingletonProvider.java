/*
 * Singleton provider that creates one identifier object per drive backend: Google Drive, OneDrive,
 * desktop and Nextcloud. Each is returned as a KeyClassProvider. driveIDentifierProv then builds a
 * DriveClientProvider from the application context and the set of KeyClassProviders it receives,
 * so its backends are exactly those in that set.
 */
package cyd.boskoop.di;

import android.content.Context;

import cyd.boskoop.models.client.DriveClientProvider;

import dagger.hilt.InstallIn;
import dagger.hilt.android.qualifiers.ApplicationContext;
import dagger.hilt.components.SingletonComponent;

import java.util.Set;

import unnamed.DesktopPlatform;
import unnamed.ClientRegistry;
import unnamed.KeyClassProvider;
import unnamed.GoogleDriveProvider;
import unnamed.NextcloudIdentifier;
import unnamed.OneDriveIdentifier;

@InstallIn(SingletonComponent.class)
public final class KotlinSingletonProvider {
    public final KeyClassProvider googleDrive() {
        return new GoogleDriveProvider();
    }
    
    public final KeyClassProvider oneDrive() {
        return new OneDriveIdentifier();
    }
    
    public final KeyClassProvider desktop() {
        return new DesktopPlatform();
    }
    
    
    public final KeyClassProvider nextcloud() {
        return new NextcloudIdentifier();
    }
    
    public final ClientRegistry
    driveIDentifierProv(Set<KeyClassProvider> set, @ApplicationContext Context context) {
        return new DriveClientProvider(context, set);
    }
    
}
