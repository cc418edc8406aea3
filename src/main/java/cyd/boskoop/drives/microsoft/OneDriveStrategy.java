/*
 * Supplies the OneDrive client id. createSettings stores the MicrosoftClientId secure setting in a
 * map, and createClientInformation puts it into a new CallbackDispatcher2 as clientId. Unlike the
 * other strategies, this one neither parses the app settings nor catches JSON errors.
 */
package cyd.boskoop.drives.microsoft;

import android.content.Context;

import dagger.hilt.android.qualifiers.ApplicationContext;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import unnamed.AppSettingsProvider;
import unnamed.CallbackDispatcher2;
import unnamed.SettingsManager;

/**
 * Strategy for Microsoft OneDrive; provides the Microsoft client id.
 */
public class OneDriveStrategy extends AppSettingsProvider {

    public OneDriveStrategy(@ApplicationContext Context context, Provider resolver) {
        super(context, resolver);
    }

    @Override
    public final String getKey() {
        return "MSOneDrive";
    }

    @Override
    public final HashMap createSettings() {
        // The app settings are read, but their content is discarded.
        AppSettingsProvider.readAppSettings(context);
        HashMap hashMap = new HashMap<>();
        SettingsManager secure = (SettingsManager) resolver.get();
        String clientId = secure.getSetting("MicrosoftClientId", null);
        // Stores null when the setting is absent, which HashMap accepts, so clientId then ends up
        // null.
        hashMap.put("MicrosoftClientId", clientId);
        return hashMap;
    }

    @Override
    public final CallbackDispatcher2 createClientInformation() {
        CallbackDispatcher2 settings = new CallbackDispatcher2(14, false);
        Map secret = getSettings();
        settings.clientId = (String) secret.get("MicrosoftClientId");
        return settings;
    }
}
