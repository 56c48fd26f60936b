package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.setting.ConfigSettingActivity;
import com.drabenia.android.brarinor.uc3.setting.NotiNewActivity;
import com.drabenia.android.brarinor.uc3.setting.NotiTimeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import app.net.NetJobs;

/** J53: the notification screen's switches are kept in the settings the notifications read; quiet time asks for its range. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NotiSettingsJobTest {

    @Test
    public void previewSwitchKeptAndQuietTimeAsksForRange() throws Exception {
        NetJobs.start();
        assertEquals(100, NetJobs.login("alice", "alice123"));
        ConfigSettingActivity hub = Robolectric.buildActivity(ConfigSettingActivity.class).setup().get();
        hub.findViewById(R.id.setting_noti).performClick();
        Intent opened = shadowOf(hub).getNextStartedActivity();
        NotiNewActivity screen = Robolectric.buildActivity(NotiNewActivity.class, opened).setup().get();

        boolean preview = settings().mPreview;
        tap(screen.previewView.getSwitch());
        assertEquals(!preview, settings().mPreview);
        assertEquals(!preview, screen.previewView.getCheck());

        tap(screen.alarmTimeToggleView.getSwitch());
        assertEquals(NotiTimeActivity.class.getName(),
                shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** A finger lifted on the view: the settings switches turn on touch, not on click. */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    static NotificationSettings settings() {
        return SettingsManager.getInstance(NetJobs.app()).getSettings(NetJobs.app());
    }
}
