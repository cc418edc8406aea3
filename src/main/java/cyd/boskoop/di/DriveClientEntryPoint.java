/*
 * Hilt entry point exposing the four drive clients, each a TokenAuthenticator from the singleton
 * module, to code that cannot receive them by constructor injection. Hilt matches these methods by
 * return type, not by name.
 */
package cyd.boskoop.di;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

import digit.apimanagement.interfaces.Nextcloud;

import unnamed.DesktopActivity;
import unnamed.GoogleDriveApi;
import unnamed.Marker;
import unnamed.OneDriveApi;

@EntryPoint
@InstallIn(SingletonComponent.class)
public interface DriveClientEntryPoint {

 Marker<DesktopActivity> bindDesktopDriveClient();
 Marker<Nextcloud> bindNextcloudClient();
 Marker<OneDriveApi> bindOneDriveClient();
 Marker<GoogleDriveApi> bindGoogleDriveClient();

}
