/*
 * Drives the app lock end to end in Robolectric with a paused main looper. The test logs in, opens
 * the security screen from the settings hub and turns on the lock switch, which starts a password
 * setup screen. It types the same four digits twice to set the lock. It then pauses and resumes
 * the security screen to bring up the lock screen, where a wrong code is refused and the right one
 * finishes it with RESULT_OK. Digits go in through type, which taps keypad cells by adapter
 * position and lets the looper run.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.setting.ConfigSettingActivity;
import com.drabenia.android.brarinor.uc3.setting.LoginSettingActivity;
import com.drabenia.android.brarinor.uc3.setting.PasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

import app.net.NetJobs;
import app.net.UserPath;

/** A password set by the security settings' lock switch is asked for when a screen comes back; only it opens the app. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppLockJobTest {

    @Test
    public void setLockAskedOnReturnWrongRefusedRightOpens() throws Exception {
        // Logs in as alice and returns the settings hub, from which every later screen here is
        // reached.
        ConfigSettingActivity hub = SettingsJobs.hub("alice", "alice123");
        LoginSettingActivity security = UserPath.tap(hub, hub.findViewById(R.id.setting_security));
        // The switch is tapped with a touch-up event rather than a click, because the settings
        // switches react to touch; the setup screen it starts is the one UserPath.next returns.
        NotiSettingsJobTest.tap(security.passwordLockItem.getSwitch());
        PasswordActivity setup = UserPath.next(security);
        UserPath.seen(setup.findViewById(R.id.img_input_password3));
        UserPath.seen(setup.findViewById(R.id.text_password_desc));
        type(setup, "1357");
        assertFalse("a first entry is only kept for the confirmation", setup.isFinishing());
        type(setup, "1357");
        assertTrue(setup.isFinishing());
        // The lock flag is read back from the settings store, showing that the second matching
        // entry saved it.
        assertTrue(SettingsManager.getInstance(NetJobs.app()).isPasswordLock(NetJobs.app()));

        // The app comes back from the background: a locked screen opens the lock screen.
        PrefManager.getInstance().putValue(NetJobs.app(), "PASSWORD_KEY", "N");
        // PASSWORD_KEY is set to "N" just before this, and the pause/resume pair on the same
        // activity then yields the lock screen that UserPath.next returns.
        new Instrumentation().callActivityOnPause(security);
        new Instrumentation().callActivityOnResume(security);
        PasswordActivity lock = UserPath.next(security);
        type(lock, "2468");
        assertFalse(lock.isFinishing());
        // After a wrong code the screen stays open, and its description is the plain password
        // prompt.
        assertEquals(lock.getString(R.string.message_password_desc),
                ((TextView) lock.findViewById(R.id.text_password_desc)).getText().toString());
        type(lock, "1357");
        assertTrue(lock.isFinishing());
        // RESULT_OK is what tells the screen underneath that the lock was opened.
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
    }

    /** Taps the keypad's keys: positions 0-8 are 1-9, 10 is 0. */
    static void type(PasswordActivity screen, String digits) {
        // The looper is idled first so the keypad RecyclerView has bound its cells;
        // findViewHolderForAdapterPosition returns null for a position that is not laid out.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView keypad = screen.findViewById(R.id.recycler_password_buttons);
        for (char digit : digits.toCharArray()) {
            // Maps a digit to its cell: '1' to '9' give 0 to 8 (for example '7' - '1' = 6), and
            // '0' gives 10, so cell 9 is never tapped.
            int position = digit == '0' ? 10 : digit - '1';
            keypad.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.text_password_button).performClick();
        }
        // Advances the clock 400 ms so any work posted or delayed by the taps runs before the
        // caller checks isFinishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }
}
