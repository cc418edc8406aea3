package unnamed;

import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import androidx.navigation.fragment.NavHostFragment;

import com.google.gson.Gson;

import cyd.boskoop.exception.BoskoopException;
import cyd.boskoop.fragments.LanguageFragment;
import cyd.boskoop.models.Language;
import cyd.boskoop.viewmodels.LanguageViewModel;

import java.nio.charset.StandardCharsets;

/**
 * A tap on a language of LanguageFragment's list writes it to languagePref.json (the file
 * UserManager.getLanguage reads back), applies it to the activity's resources and goes back to
 * the settings. If the file cannot be written, nothing else happens.
 */
public final class LanguageClickListener implements AdapterView.OnItemClickListener {
    public final LanguageFragment fragment;

    public LanguageClickListener(LanguageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LanguageViewModel viewModel = fragment.viewModel;
        String name = viewModel.languageNames.get(position);
        Language language = new Language();
        language.setLanguageName(name);
        language.setLanguagecode(viewModel.languageCodes.get(name));
        try {
            viewModel.settingsStore.writeFile("languagePref.json", new Gson().toJson(language).getBytes(StandardCharsets.UTF_8));
        } catch (BoskoopException e) {
            Log.e("cyd.boskoop.fragments.LanguageFragment", "Error while saving the language", e);
            return;
        }
        viewModel.configuration = viewModel.userSettings.getLanguageConfig(language.getLanguagecode());
        Resources resources = fragment.requireActivity().getResources();
        resources.updateConfiguration(viewModel.configuration, resources.getDisplayMetrics());
        NavHostFragment.findNavController(fragment).popBackStack();
    }
}
