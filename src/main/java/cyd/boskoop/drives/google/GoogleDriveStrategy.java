/*
 * Builds the Google Drive client id and secret from secure settings, preferring custom values over
 * the default ones. createSettings first checks that the app settings are valid JSON, then reads
 * both values through the SettingsManager taken from the injected provider.
 * createClientInformation copies them from getSettings() into a new CallbackDispatcher2 and logs
 * the id. The static block logs when the class is loaded.
 */
package cyd.boskoop.drives.google;

import android.content.Context;
import android.util.Log;

import dagger.hilt.android.qualifiers.ApplicationContext;

import java.util.HashMap;

import javax.inject.Provider;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppSettingsProvider;
import unnamed.CallbackDispatcher2;
import unnamed.SecurityUtils;
import unnamed.SettingsManager;

/**
 * Strategy for Google Drive file access and credential handling.
 */
public class GoogleDriveStrategy extends AppSettingsProvider {

    private static final String TAG = GoogleDriveStrategy.class.getName();
    static {
        SecurityUtils.logDebug("Loading class ", TAG, TAG);
    }

    public GoogleDriveStrategy(@ApplicationContext Context context, Provider resolver) {
        super(context, resolver);
    }

    @Override
    public final String getKey() {
        return "GoogleDrive";
    }

    @Override
    public final HashMap createSettings() {
        String jsonString = AppSettingsProvider.readAppSettings(context);
        HashMap hashMap = new HashMap<>();
        try {
            // Only validates that the app settings are well-formed JSON
            new JSONObject(jsonString);
            // The provider is untyped, so its result is cast. Each lookup passes null as the
            // default so that an absent custom value can be detected.
            SettingsManager secureSettingsServices = (SettingsManager) resolver.get();
            String clientId = secureSettingsServices.getSetting("CustomGoogleClientId", null);
            String secret = secureSettingsServices.getSetting("CustomGoogleClientSecret", null);
            // A custom value wins whenever it is non-null. With no CustomGoogleClientId stored,
            // the BoskoopGoogleClientId setting is used instead. An empty custom string still
            // wins, because only null falls through.
            hashMap.put("BoskoopGoogleClientId",
                    clientId == null ? secureSettingsServices.getSetting("BoskoopGoogleClientId", null)
                            : clientId);
            hashMap.put("BoskoopGoogleClientSecret",
                    secret == null
                            ? secureSettingsServices.getSetting("BoskoopGoogleClientSecret", null)
                            : secret);
        } catch (JSONException e) {
            // Reached only when the app settings are not valid JSON. The secure settings are then
            // never read and the map comes back empty.
            e.printStackTrace();
        }
        return hashMap;
    }

    @Override
    public final CallbackDispatcher2 createClientInformation() {
        CallbackDispatcher2 settings = new CallbackDispatcher2(14, false);
        settings.clientId = (String) getSettings().get("BoskoopGoogleClientId");
        String secret = (String) getSettings().get("BoskoopGoogleClientSecret");
        settings.clientSecret = secret;

        Log.i(TAG,
                "Google Drive ClientID: " + settings.clientId);

        return settings;
    }

}
