/*
 * Shows three radio buttons for the app language. It checks the button matching the saved code and
 * saves a new code whenever another button is checked.
 */
package app.screens;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import app.util.AppUtils;

import com.peldedex.learnkorean.R;

/**
 * Picks the app language: "en", "vi" or "zh" under LANG_APP in the default shared preferences,
 * which AppUtils.getSavedLanguage reads.
 */
public class SettingsFragment extends Fragment {
    /**
     * LANGUAGES and BUTTON_IDS are parallel: the code at index i belongs to the button at index i.
     */
    private static final String[] LANGUAGES = {"en", "vi", "zh"};
    private static final int[] BUTTON_IDS = {R.id.rbEnglish, R.id.rbVietnamese, R.id.rbChinese};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        RadioGroup languageGroup = view.findViewById(R.id.rgLanguage);
        String language = AppUtils.getSavedLanguage(getActivity());
        for (int i = 0; i < LANGUAGES.length; i++) {
            if (LANGUAGES[i].equals(language)) {
                // A saved code that matches none of the three leaves no button checked.
                languageGroup.check(BUTTON_IDS[i]);
            }
        }

        // The listener is attached after the initial check, so showing the screen does not write
        // the preference again.
        languageGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < BUTTON_IDS.length; i++) {
                    if (BUTTON_IDS[i] == checkedId) {
                        // apply updates the stored value in memory at once and writes it to disk
                        // in the background.
                        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                                .putString("LANG_APP", LANGUAGES[i]).apply();
                    }
                }
            }
        });
        return view;
    }
}
