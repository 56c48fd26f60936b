package app.prefs;

import android.widget.LinearLayout;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.main.MainActivity;
import com.drabenia.android.brarinor.uc3.setting.ConfigSettingActivity;
import com.drabenia.android.brarinor.uc3.setting.MainSettingActivity;

import app.net.NetJobs;
import app.net.UserPath;

/** Test support for the settings jobs: the user logged in on the login screen, the settings tab picked, its rows tapped. */
final class SettingsJobs {
    static MainActivity main;
    static MainSettingActivity tab;

    /** A fresh server state, the user logged in through the login screen and the settings tab showing. */
    static MainSettingActivity tab(String id, String password) throws Exception {
        NetJobs.start();
        return tab(UserPath.logIn(id, password));
    }

    /** The settings tab, picked on the main screen the user reached. */
    static MainSettingActivity tab(MainActivity reached) throws Exception {
        main = reached;
        tab = UserPath.tab(main, 4);
        return tab;
    }

    /** The settings tab's row i (0 my profile, 1 settings, 2 notices), tapped. */
    static void row(int i) {
        ((LinearLayout) tab.findViewById(R.id.setting_menu_list)).getChildAt(i).performClick();
    }

    /** The settings screen (the tab's second row) of a user logged in through the login screen. */
    static ConfigSettingActivity hub(String id, String password) throws Exception {
        tab(id, password);
        return UserPath.tap(main, ((LinearLayout) tab.findViewById(R.id.setting_menu_list)).getChildAt(1));
    }
}
