/*
 * Holds shared constant values: a list of app package names, a map from provider name to drawable
 * resource id, and two key names for custom Google client credentials.
 */
package cyd.boskoop.models;

import com.lockystar.ariane.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class Constants {
    public static final List<String> messagingAppPackages = Arrays.asList(
            "com.whatsapp",
            "org.telegram.messenger.web",
            "org.telegram.messenger",
            "com.google.android.gm",
            "com.microsoft.office.outlook"
    );
    /**
     * Filled by double-brace initialization, an anonymous HashMap subclass; any name not listed
     * here looks up as null.
     */
    public static final HashMap<String, Integer> cloudProviderIcons = new HashMap<String, Integer>(){{
        put("MSOneDrive", R.drawable.onedrive_vector);
        put("GoogleDrive", R.drawable.gdrive);
        put("Desktop", R.drawable.logodesktop);
        put("Nextcloud", R.drawable.nextcloud_logo2);
    }};

    public static final String[] customGoogleKeyNames = new String[] {
            "CustomGoogleClientId",
            "CustomGoogleClientSecret"
    };
}
