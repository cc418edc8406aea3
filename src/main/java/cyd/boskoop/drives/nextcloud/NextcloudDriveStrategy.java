/*
 * Maps Nextcloud accounts to display labels and client settings. resolve turns an encoded account
 * string into a readable label. createSettings copies NextcloudId from the app settings JSON, or
 * logs a warning and returns an empty map when parsing fails. createClientInformation places that
 * value in a new CallbackDispatcher2.
 */
package cyd.boskoop.drives.nextcloud;

import android.content.Context;
import android.util.Log;

import dagger.hilt.android.qualifiers.ApplicationContext;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppSettingsProvider;
import unnamed.CallbackDispatcher2;
import unnamed.SecurityUtils;

/**
 * Strategy for Nextcloud file access and credential mapping.
 */
public class NextcloudDriveStrategy extends AppSettingsProvider {
	private static final String TAG = NextcloudDriveStrategy.class.getName();

	static {
		SecurityUtils.logDebug("Loading class ", TAG, TAG);
	}

	public NextcloudDriveStrategy(@ApplicationContext Context context, Provider resolver) {

		super(context, resolver);
	}

	@Override
	public final String getKey() {
		return "Nextcloud";
	}

	@Override
	public final String resolve(Context context, String encoded) {
		if (encoded == null) return "";
		// The limit of 2 splits only at the first @@@. For example, server@@@user1 gives "server -
		// user1", and server@@@ gives "server - " with an empty name. A string with no separator
		// is returned unchanged.
		String[] parts = encoded.split("@@@", 2);
		if (parts.length == 2) {
			String filePath = parts[0];
			String username = parts[1];

			String domain = filePath.replaceFirst("^https?://", "");
			return new StringBuilder(domain)
					.append(" - ")
					.append(username)
					.toString();
		}

		// fallback
		return encoded;
	}

	@Override
	public final CallbackDispatcher2 createClientInformation() {
		CallbackDispatcher2 settings = new CallbackDispatcher2(14, false);
		Map secret = getSettings();
		settings.clientId = (String) secret.get("NextcloudId");
		return settings;
	}

	@Override
	public final HashMap createSettings() {
		String jsonString = AppSettingsProvider.readAppSettings(context);
		HashMap hashMap = new HashMap<>();
		try {
			JSONObject json = new JSONObject(jsonString);
			hashMap.put("NextcloudId", json.getString("NextcloudId"));
		} catch (JSONException e) {
			Log.w("Error parsing  in getClientInformationsList", e);
		}
		return hashMap;
	}
}
