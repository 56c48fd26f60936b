/*
 * Host fragment whose base class is told to show MainSettingActivity through this override.
 */
package app.brarinor.home;

import app.msg.ui.ActivityHostFragment;
import com.drabenia.android.brarinor.uc3.setting.MainSettingActivity;

public class MainSettingLauncher extends ActivityHostFragment {
    @Override
    public final Class getActivityClass() {
        return MainSettingActivity.class;
    }
}
