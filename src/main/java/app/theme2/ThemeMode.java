package app.theme2;

import com.drabenia.android.brarinor.R;

import app.prefs.SettingsManager;

/**
 * The screen theme choices, in the order the settings dialog lists them. mode is the value
 * SettingsManager stores for the choice, stateResId its label.
 */
public enum ThemeMode {
    SYSTEM(SettingsManager.DISPLAY_THEME_MODE_SYSTEM, R.string.theme_mode_system),
    LIGHT(SettingsManager.DISPLAY_THEME_MODE_LIGHT, R.string.theme_mode_light),
    DARK(SettingsManager.DISPLAY_THEME_MODE_DARK, R.string.theme_mode_dark);

    private final int mode;
    private final int stateResId;

    ThemeMode(int mode, int stateResId) {
        this.mode = mode;
        this.stateResId = stateResId;
    }

    public int getMode() {
        return mode;
    }

    public int getStateResId() {
        return stateResId;
    }
}
