/*
 * Logs in a phone-ID user, opens the birthday editor from my profile popup and picks a date.
 * DatePickerDialog months are zero-based, so updateDate(1995, 4, 17) means 17 May and the saved
 * value is awaited as "19950517". The test then waits until the screen's text equals the birthday
 * helper's formatting of that value.
 */
package app.prefs;

import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.profile.MyProfileBirthEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import app.net.NetJobs;
import app.net.UserPath;

/** A phone-ID user picks a birthday from my profile popup; the server keeps it and the screen shows it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "ko-rKR")
public class MyBirthdayJobTest {

    @Test
    public void pickedBirthdaySavedAndShown() throws Exception {
        NetJobs.start();
        // The tab goes into MyProfileJobTest.tab because shown() finds the popup through that
        // field.
        MyProfileJobTest.tab = SettingsJobs.tab(UserPath.logInByPhone("01011110003", "carol@mail.test", "carol123"));
        MyProfileBirthEditActivity screen = UserPath.tap(SettingsJobs.main, MyProfileJobTest.shown().findViewById(R.id.tv_popup_birth));
        UserPath.seen(screen.editButton).performClick();
        // Idling lets the date picker appear before getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1995, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The local user record holds the birthday as year, month and day digits once the server's
        // reply is handled.
        NetJobs.waitFor("the reply", () -> "19950517".equals(LoginUtils.getBrariNorUser(NetJobs.app()).mWBirthday));
        NetJobs.waitFor("the birthday shown", () -> screen.birthHelper.getMyBirthString(screen).equals(screen.birthTextView.getText().toString()));
    }
}
