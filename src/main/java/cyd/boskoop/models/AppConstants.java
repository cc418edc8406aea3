/*
 * Holds static lookup data: custom client key names, drawable ids keyed by storage location name,
 * and a list of package names.
 */
package cyd.boskoop.models;

import com.lockystar.ariane.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public abstract class AppConstants {

    public static final String[] customKeyNames = {
            "CustomGoogleClientId",
            "CustomGoogleClientSecret"
    };

    /**
     * Double-brace initialisation makes an anonymous mutable HashMap subclass, hence the serial
     * warning; the raw type makes get return Object.
     */
    @SuppressWarnings("serial")
    public static final HashMap iconResources =
            new HashMap<String, Integer>()
            {{

                put("MSOneDrive",  R.drawable.onedrive_vector);
                put("GoogleDrive", R.drawable.gdrive);
                put("Desktop", R.drawable.logodesktop);
                put("Nextcloud", R.drawable.nextcloud_logo2);
            }};

    /**
     * Arrays.asList gives a fixed-size list: add or remove throws UnsupportedOperationException.
     */
    public static final List whitelistedPackages = Arrays.asList(
            "com.whatsapp",
            "org.telegram.messenger.web",
            "org.telegram.messenger",
            "com.google.android.gm",
            "com.microsoft.office.outlook");


}
