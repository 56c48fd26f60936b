package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.drabenia.android.brarinor.uc3.profile.MyProfileBirthEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import app.net.NetJobs;

/** J17: a phone-ID user picks a birthday on the profile screen; the server keeps it and the screen shows it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MyBirthdayJobTest {

    @Test
    public void pickedBirthdaySavedAndShown() throws Exception {
        NetJobs.start();
        assertEquals(100, NetJobs.login("p!821011110003", "carol123"));
        MyProfileBirthEditActivity screen = Robolectric.buildActivity(MyProfileBirthEditActivity.class).setup().get();
        screen.editButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1995, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        NetJobs.waitFor("the reply", () -> "19950517".equals(LoginUtils.getBrariNorUser(NetJobs.app()).mWBirthday));
        NetJobs.waitFor("the birthday shown", () -> screen.birthHelper.getMyBirthString(screen).equals(screen.birthTextView.getText().toString()));
    }
}
