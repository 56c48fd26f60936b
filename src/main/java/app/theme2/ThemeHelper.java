/*
 * Static helpers for the display theme. The theme preference from SettingsManager is matched
 * against ThemeMode entries to give a picker index, a label and the option labels. The same
 * preference becomes an AppCompatDelegate night mode or a dark yes/no answer, where 1 means light,
 * 2 dark and other values follow the system. setMsgThemeBackground separately paints an activity
 * with the ThemeManager skin.
 */
package app.theme2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.webkit.WebView;

import app.log.LogConfig;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import app.prefs.SettingsManager;

import kotlin.jvm.internal.Intrinsics;

import app.util3.AndroidUtil;

import app.log.AppLogger;

import androidx.core.content.ContextCompat;

public final class ThemeHelper {
    public static final ThemeHelper INSTANCE = new ThemeHelper();

    /**
     * Returns the position of the ThemeMode whose getMode equals the stored preference, in
     * values() order. Example: with N modes and no match, the loop ends with i equal to N, which
     * is returned.
     */
    public static final int getSelectedIndex(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        SettingsManager settings = SettingsManager.getInstance(context);
        int selectedMode = settings.getPrefDisplayThemeMode(context);
        int index = 0;
        ThemeMode[] modes = ThemeMode.values();
        int length = modes.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                // no matching mode: the index runs past the last entry
                index = i;
                break;
            } else if (selectedMode == modes[i].getMode()) {
                index = i;
                break;
            } else {
                i++;
            }
        }
        return index;
    }

    /**
     * itemIndex must be from 0 to values().length - 1; the past-the-end result of getSelectedIndex
     * throws ArrayIndexOutOfBoundsException here.
     */
    public static final ThemeMode getSelectedMode(int itemIndex) {
        return ThemeMode.values()[itemIndex];
    }

    public static final String getSelectedStateText(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        SettingsManager settings = SettingsManager.getInstance(context);
        int selectedMode = settings.getPrefDisplayThemeMode(context);
        ThemeMode[] modes = ThemeMode.values();
        int length = modes.length;
        for (int i = 0; i < length; i++) {
            ThemeMode mode = modes[i];
            if (selectedMode == mode.getMode()) {
                return context.getString(mode.getStateResId());
            }
        }
        // Reached when no ThemeMode matches the stored value.
        return "";
    }

    public static final String[] getThemeModeOptions(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        ThemeMode[] modes = ThemeMode.values();
        // Slot i holds the label for values()[i], so picker positions line up with
        // getSelectedIndex and getSelectedMode.
        String[] options = new String[modes.length];
        ThemeMode[] modes2 = ThemeMode.values();
        int length = modes2.length;
        for (int i = 0; i < length; i++) {
            options[i] = context.getString(modes2[i].getStateResId());
        }
        return options;
    }

    /**
     * Returns true for preference 2 and false for 1. It also returns false when the dark theme
     * setting is unsupported or the preference can't be read; any other value follows the system's
     * night bits.
     */
    public static final boolean isOnSetDarkTheme(Context context) {
        int selectedMode;
        if (!isSupportDarkThemeSetting()) {
            return false;
        }
        try {
            SettingsManager settings = SettingsManager.getInstance(context);
            selectedMode = settings.getPrefDisplayThemeMode(context);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
            return false;
        }
        if (selectedMode == 2) {
            return true;
        }
        if (selectedMode != 1) {
            INSTANCE.getClass();
            if (!isSupportDarkThemeSetting()) {
                return false;
            }
            try {
                Resources resources = context != null ? context.getResources() : null;
                Configuration config = null;
                if (resources != null) {
                    config = resources.getConfiguration();
                }
                Configuration currentNightMode = new Configuration(config);
                // 48 is Configuration.UI_MODE_NIGHT_MASK and 32 is UI_MODE_NIGHT_YES, so this
                // tests for system night mode; any exception here is logged and gives false.
                if ((currentNightMode.uiMode & 48) == 32) {
                    return true;
                }
            } catch (Exception e2) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e(e2);
                }
            }
            return false;
        }
        return false;
    }

    public static final boolean isSupportDarkThemeSetting() {
        return AndroidUtil.hasAndroidQ();
    }

    /**
     * Maps the preference to the default night mode: 1 gives MODE_NIGHT_NO (1), 2 gives
     * MODE_NIGHT_YES (2), and others give -1 (follow system) or 3 (auto battery). Without dark
     * theme support, or when reading fails, 1 is applied.
     */
    public static final void setDefaultThemeMode(Context context) {
        int defaultMode = 1;
        if (!isSupportDarkThemeSetting()) {
            AppCompatDelegate.setDefaultNightMode(defaultMode);
            return;
        }
        try {
            INSTANCE.getClass();
            if (isSupportDarkThemeSetting()) {
                try {
                    SettingsManager settings = SettingsManager.getInstance(context);
                    int selectedMode = settings.getPrefDisplayThemeMode(context);
                    if (selectedMode != 1) {
                        if (selectedMode == 2) {
                            defaultMode = 2;
                        } else {
                            // This point is reached only after hasAndroidQ() returned true through
                            // isSupportDarkThemeSetting, so -1 is chosen here.
                            defaultMode = AndroidUtil.hasAndroidQ() ? -1 : 3;
                        }
                    }
                } catch (Exception e) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.e(e);
                    }
                }
            }
            AppCompatDelegate.setDefaultNightMode(defaultMode);
        } catch (Exception e2) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e2);
            }
        }
    }

    /**
     * Forces MODE_NIGHT_NO for this one activity, overriding the default night mode.
     */
    public static final void setDisableDarkTheme(AppCompatActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        activity.getDelegate().setLocalNightMode(1);
    }

    /**
     * context must be an Activity; a failed cast, like any other exception, is logged and leaves
     * the background unchanged. The custom skin drawable takes priority over the skin resource id,
     * and nothing happens unless isSetupTheme is set.
     */
    public static final void setMsgThemeBackground(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            if (ThemeManager.getInstance(context).isSetupTheme) {
                if (ThemeManager.getInstance(context).mCustomSkin != null) {
                    // When hasAndroidV() is true, the skin goes on the content view instead of the
                    // window background.
                    if (AndroidUtil.hasAndroidV()) {
                        View findViewById = ((Activity) context).findViewById(android.R.id.content);
                        findViewById.setBackground(ThemeManager.getInstance(context).mCustomSkin);
                    } else {
                        ((Activity) context).getWindow().setBackgroundDrawable(ThemeManager.getInstance(context).mCustomSkin);
                    }
                } else if (AndroidUtil.hasAndroidV()) {
                    View findViewById2 = ((Activity) context).findViewById(android.R.id.content);
                    findViewById2.setBackground(ContextCompat.getDrawable((Activity) context, ThemeManager.getInstance(context).mSkinResId));
                } else {
                    ((Activity) context).getWindow().setBackgroundDrawableResource(ThemeManager.getInstance(context).mSkinResId);
                }
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
        } catch (OutOfMemoryError e2) {
            // An OutOfMemoryError inside the try is swallowed after a garbage collection request,
            // so the screen keeps its current background.
            System.gc();
        }
    }

    public static final void setWebThemeMode(Context context, WebView webview) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(webview, "webview");
        isSupportDarkThemeSetting();
    }
}
