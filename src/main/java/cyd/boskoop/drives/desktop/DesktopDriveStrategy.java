/*
 * Supplies the Desktop drive's client settings and display names. createSettings parses the app
 * settings JSON and copies its DesktopClientID entry into a map. createClientInformation reads
 * that entry back through getSettings() into a new CallbackDispatcher2. resolve turns a stored
 * tree-URI string into the name of the folder it points at.
 */
package cyd.boskoop.drives.desktop;

import android.content.Context;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import dagger.hilt.android.qualifiers.ApplicationContext;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppSettingsProvider;
import unnamed.CallbackDispatcher2;

/**
 * Strategy for accessing files on a Desktop.
 * Provides the client identifier read from the app settings.
 */
public class DesktopDriveStrategy extends AppSettingsProvider {

    public DesktopDriveStrategy(@ApplicationContext Context context, Provider resolver) {
        super(context, resolver);
    }

    @Override
    public final String getKey() {
        return "Desktop";
    }

    @Override
    public final String resolve(Context context, String encoded) {
        Uri uri = Uri.parse(encoded);
        // Parses the string as a document tree and returns the name of the tree's root document,
        // not a path segment of the string.
        return DocumentFile.fromTreeUri(context, uri).getName();
    }

    @Override
    public final HashMap createSettings() {
        String jsonString = AppSettingsProvider.readAppSettings(context);
        HashMap hashMap = new HashMap<>();
        try {
            JSONObject json = new JSONObject(jsonString);
            // getString throws when the JSON is malformed or lacks DesktopClientID. The catch then
            // leaves the map empty, and createClientInformation later sets a null clientId.
            hashMap.put("DesktopClientID", json.getString("DesktopClientID"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hashMap;
    }

    @Override
    public final CallbackDispatcher2 createClientInformation() {
        CallbackDispatcher2 settings = new CallbackDispatcher2(14, false);
        Map secret = getSettings();
        settings.clientId = (String) secret.get("DesktopClientID");
        return settings;
    }
}
