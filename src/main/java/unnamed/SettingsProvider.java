/*
 * Settings as a map: read whole, looked up by key with a fallback, or stored.
 */
package unnamed;

import java.util.Map;

/**
 * Implemented by SettingsManager.
 */
public interface SettingsProvider {
    Map getSettings();
    String getSetting(String key, String defaultValue);
    void storeSettings(Map settings);
}
