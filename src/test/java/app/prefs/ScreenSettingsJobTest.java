package app.prefs;

import static org.junit.Assert.assertEquals;

import android.util.TypedValue;
import android.widget.TextView;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.setting.ConfigSettingActivity;
import com.drabenia.android.brarinor.uc3.setting.ScreenFontPreviewActivity;
import com.drabenia.android.brarinor.uc3.setting.ScreenSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import app.net.NetJobs;
import app.net.UserPath;

/** The font size picked on the preview screen (settings → screen → font size) is shown in the preview and kept for the chat bubbles. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ScreenSettingsJobTest {

    @Test
    public void pickedFontSizeIsPreviewedAndKept() throws Exception {
        ConfigSettingActivity hub = SettingsJobs.hub("alice", "alice123");
        ScreenSettingActivity settings = UserPath.tap(hub, hub.findViewById(R.id.setting_screen));
        ScreenFontPreviewActivity screen = UserPath.tap(settings, settings.findViewById(R.id.font_size_item));
        screen.findViewById(R.id.text_huge).performClick();
        int huge = screen.fontSizeValues[3];
        assertEquals(huge, SettingsManager.getInstance(NetJobs.app()).getPrefMessageFontSize(NetJobs.app()));
        // the preview's bubbles are shown, not squeezed to 0 px under the date line
        TextView bubble = UserPath.seen((TextView) screen.findViewById(R.id.bubble_text_right));
        UserPath.seen((TextView) screen.findViewById(R.id.bubble_text_left));
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, huge, screen.getResources().getDisplayMetrics()),
                bubble.getTextSize(), 0.5f);
    }
}
