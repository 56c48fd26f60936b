package app.prefs;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lab.LabSettingActivity;
import com.drabenia.android.brarinor.uc3.setting.layout.SettingCheckBoxLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.lab.LabFeature;

/** J67: the lab screen lists the visible features, and a feature's switch is kept under its lab key. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LabJobTest {

    @Test
    public void visibleFeaturesListedAndSwitchKept() throws Exception {
        SettingsJobs.signIn(true, "alice", "alice123");
        LabSettingActivity screen = Robolectric.buildActivity(LabSettingActivity.class).setup().get();
        LinearLayout rows = screen.findViewById(R.id.lab_layout_list);
        int visible = 0;
        for (LabFeature feature : LabFeature.values()) {
            visible += feature.isVisibility() ? 1 : 0;
        }
        assertEquals(visible, rows.getChildCount());
        SettingCheckBoxLayout keyboard = (SettingCheckBoxLayout) rows.getChildAt(1);
        assertEquals(LabFeature.BRARINOR_KEYBOARD.getTitle(), keyboard.titleView.getText().toString());
        keyboard.switchView.performClick();
        assertEquals("Y", PrefManager.getInstance().getValue(screen, "lab_brarinor_keyboard", "N"));
    }
}
