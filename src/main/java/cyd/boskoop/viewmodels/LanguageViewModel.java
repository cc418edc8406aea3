/*
 * Builds the language choices: a map from display name to language code, and a list of the display
 * names taken from that map.
 */
package cyd.boskoop.viewmodels;

import android.content.Context;
import android.content.res.Configuration;

import dagger.hilt.android.lifecycle.HiltViewModel;
import dagger.hilt.android.qualifiers.ApplicationContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import unnamed.FileManager2;
import unnamed.UserManagerInterface;
import androidx.lifecycle.ViewModel;

@HiltViewModel
public class LanguageViewModel extends ViewModel {

    public final UserManagerInterface userSettings;
    public final FileManager2 settingsStore;

    public final ArrayList<String> languageNames = new ArrayList<>();

    public final HashMap<String, String> languageCodes;
    public Configuration configuration;
    @Inject
    public LanguageViewModel(@ApplicationContext Context applicationContext, UserManagerInterface userSettings, FileManager2 settingsStore) {
        super();
        this.userSettings = userSettings;
        this.settingsStore = settingsStore;

        // Keys are the names shown to the user and values are the codes; adding a language takes
        // one more put here.
        this.languageCodes = new HashMap<>();
        languageCodes.put("English", "en");
        languageCodes.put("Fran\u00e7ais", "fr");

        // The names come from HashMap iteration, so the list order need not follow the order of
        // the puts above.
        for (Map.Entry<String, String> entry : languageCodes.entrySet()) {
            languageNames.add(entry.getKey());
        }

    }

}
