/*
 * Static helpers that move locale lists between Configuration objects, the process default and
 * AppLocales by way of language-tag strings.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.LocaleList;

public abstract class LocaleHelper {
    /**
     * Copies newConfig's list and primary locale into mergedConfig only when the old and new lists
     * differ; equal lists leave mergedConfig unchanged.
     */
    public static void syncLocales(Configuration oldConfig, Configuration newConfig, Configuration mergedConfig) {
        final LocaleList oldLocales = oldConfig.getLocales();
        final LocaleList newLocales = newConfig.getLocales();
        if (!oldLocales.equals(newLocales)) {
            mergedConfig.setLocales(newLocales);
            mergedConfig.locale = newConfig.locale;
        }
    }
    public static AppLocales fromConfiguration(Configuration configuration) {
        return AppLocales.forLanguageTags(configuration.getLocales().toLanguageTags());
    }
    /**
     * The wrapped list goes through a comma-separated tag string to become a LocaleList.
     */
    public static void setDefaultLocales(AppLocales appLocales) {
        LocaleList.setDefault(LocaleList.forLanguageTags(appLocales.wrapped.list.toLanguageTags()));
    }
    public static void applyLocales(Configuration configuration, AppLocales AppLocales) {
        configuration.setLocales(LocaleList.forLanguageTags(AppLocales.wrapped.list.toLanguageTags()));
    }
}
