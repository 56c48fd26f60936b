package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.setting.ConfigSettingActivity;
import com.drabenia.android.brarinor.uc3.setting.NotiNewActivity;
import com.drabenia.android.brarinor.uc3.setting.NotiTimeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import app.net.NetJobs;
import app.net.UserPath;

/** The notification screen's switches are kept in the settings the notifications read; quiet time asks for its range. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NotiSettingsJobTest {

    @Test
    public void previewSwitchKeptAndQuietTimeAsksForRange() throws Exception {
        ConfigSettingActivity hub = SettingsJobs.hub("alice", "alice123");
        NotiNewActivity screen = UserPath.tap(hub, hub.findViewById(R.id.setting_noti));

        // The last row, message sounds, is there under the others (the rows scroll); a switch is a small toggle
        UserPath.seen(screen.msgSoundEffectView.getTitleView());
        assertTrue(UserPath.seen(screen.previewView.getSwitch()).getWidth() < screen.previewView.getWidth() / 4);
        boolean preview = settings().mPreview;
        tap(screen.previewView.getSwitch());
        assertEquals(!preview, settings().mPreview);
        assertEquals(!preview, screen.previewView.getCheck());

        tap(screen.alarmTimeToggleView.getSwitch());
        NotiTimeActivity range = UserPath.next(screen);
        // Quiet time's start and end read as the clock shows them: 21:05, or PM 09:05
        for (String shown : new String[] {range.startTimeView.getLeftTextView().getText().toString(),
                range.endTimeView.getLeftTextView().getText().toString()}) {
            assertTrue(shown, shown.matches("(\\S+ )?\\d\\d:\\d\\d"));
        }
    }

    /** A finger lifted on the view: the settings switches turn on touch, not on click. */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    static NotificationSettings settings() {
        return SettingsManager.getInstance(NetJobs.app()).getSettings(NetJobs.app());
    }
}
