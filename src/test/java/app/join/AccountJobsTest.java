package app.join;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.join.JoinAuthPhoneActivity;
import com.drabenia.android.brarinor.join.JoinAuthSmsActivity;
import com.drabenia.android.brarinor.join.JoinAuthVoiceCallActivity;
import com.drabenia.android.brarinor.main.MainActivity;
import com.drabenia.android.brarinor.uc3.setting.MainSettingActivity;
import com.drabenia.android.brarinor.uc3.setting.phoneid.PhoneIdEmailActivity;
import com.drabenia.android.brarinor.uc3.setting.phoneid.PhoneIdEmailChangeActivity;
import com.drabenia.android.brarinor.uc3.setting.phoneid.PhoneIdPwdChangeActivity;
import com.drabenia.android.brarinor.uc3.setting.phoneid.PhoneIdUnregistActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import app.net.NetJobs;
import app.net.UserPath;

/** The phone-ID account: a phone-ID user's e-mail and password change and unregister, from the settings tab. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "ko-rKR")
public class AccountJobsTest {

    @Before
    public void setUp() throws Exception {
        SignUpJobs.start();
    }

    /**
     * Returns a list that the receiver fills as replies for the action arrive. Call it before the
     * tap that causes the reply, because a broadcast sent earlier is not caught. Read the list
     * only inside SignUpJobs.waitFor, which runs the main looper that delivers the broadcasts.
     */
    static List<Intent> record(String action) {
        List<Intent> got = new ArrayList<>();
        LocalBroadcastManager.getInstance(SignUpJobs.app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent);
            }
        }, new IntentFilter(action));
        return got;
    }

    @Test
    public void phoneIdAccountChangesItsMailAndPasswordAndUnregisters() throws Exception {
        // carol logs in with her phone number (the device's country, +82)
        MainActivity main = UserPath.logInByPhone("01011110003", "carol@mail.test", "carol123");

        // settings tab → settings → help → the e-mail row → the account screen
        MainSettingActivity tab = UserPath.tab(main, 4);
        // The settings row is picked by its position, index 1, in the menu list, so inserting a
        // row before it changes which screen opens.
        Activity settings = UserPath.tap(tab, ((LinearLayout) tab.findViewById(R.id.setting_menu_list)).getChildAt(1));
        Activity help = UserPath.tap(settings, settings.findViewById(R.id.setting_helpdesk));
        PhoneIdEmailActivity account = UserPath.tap(help, help.findViewById(R.id.layout_phoneid_email_set));

        PhoneIdEmailChangeActivity mail = UserPath.tap(account, account.findViewById(R.id.change_email));
        UserPath.type(mail.emailInput, "carol.park@mail.test");
        mail.submitButton.performClick();
        // Polls until the latest showing dialog carries exactly this message; a dialog with any
        // other text keeps the wait going until the 40-second timeout fails the test.
        SignUpJobs.waitFor("the verify mail", () -> SignUpJobs.dialog() != null
                && NetJobs.message(SignUpJobs.dialog()).equals(mail.getString(2131953818)));
        assertTrue(SignUpJobs.get("/mail?to=carol.park@mail.test").contains("/verify"));
        // SignUpJobs.dialog() returns the latest showing dialog, so this one is dismissed to keep
        // it from satisfying the next wait.
        SignUpJobs.dialog().dismiss();

        // The account screen is still the starting point, so the password screen opens from it
        // rather than from the mail screen.
        PhoneIdPwdChangeActivity pwd = UserPath.tap(account, account.findViewById(R.id.change_password));
        // each password field says which it is (the three were blank)
        assertEquals(pwd.getString(R.string.pwd_change_current_hint), String.valueOf(pwd.oldPasswordEdit.getHint()));
        assertEquals(pwd.getString(R.string.pwd_change_new_hint), String.valueOf(pwd.newPasswordEdit.getHint()));
        assertEquals(pwd.getString(R.string.pwd_change_confirm_hint), String.valueOf(pwd.confirmPasswordEdit.getHint()));
        // The current password is the one used by the phone login above; the new one is typed
        // twice so that both fields match.
        UserPath.type(pwd.oldPasswordEdit, "carol123");
        UserPath.type(pwd.newPasswordEdit, "Wren4Kite9");
        UserPath.type(pwd.confirmPasswordEdit, "Wren4Kite9");
        pwd.confirmButton.performClick();
        SignUpJobs.waitFor("the changed password", () -> SignUpJobs.dialog() != null
                && NetJobs.message(SignUpJobs.dialog()).equals(pwd.getString(2131954514)));
        SignUpJobs.dialog().dismiss();

        // The receiver is registered before the unregister screen opens, so the reply cannot
        // arrive first.
        List<Intent> gone = record("com.drabenia.android.brarinor.uc.action.RESPONSE_UC3PID_UNREGISTER");
        PhoneIdUnregistActivity unregist = UserPath.tap(help, help.findViewById(R.id.layout_member_revocation));
        // The agree box and the button can be seen and tapped
        UserPath.seen(unregist.agreeCheck).performClick();
        UserPath.seen(unregist.findViewById(2131296635)).performClick();
        SignUpJobs.waitFor("the unregister reply", () -> !gone.isEmpty());
        // Reads RESULT_CODE with -1 as the fallback, so a reply that lacks the extra fails the
        // comparison.
        assertEquals(100, gone.get(0).getIntExtra("RESULT_CODE", -1));
    }

    @Test
    public void voiceCallSuccessWhileTheScreenClosesShowsNothing() throws Exception {
        // phone-ID sign-up: the number, then the SMS screen's voice call
        JoinAuthPhoneActivity phone = Robolectric.buildActivity(JoinAuthPhoneActivity.class).setup().get();
        UserPath.type(phone.findViewById(R.id.edit_phonenum), "01055550004");
        JoinAuthSmsActivity sms = UserPath.tap(phone, phone.findViewById(R.id.confirm_btn));
        JoinAuthVoiceCallActivity call = UserPath.tap(sms, sms.findViewById(R.id.btn_voicecall));
        List<Intent> replies = record("com.drabenia.android.brarinor.uc.action.RESPONSE_JOIN_PHONEID");
        // The request goes out, and the back press follows at once, before the test lets the main
        // looper run.
        call.findViewById(R.id.layout_request).performClick();
        // the user backs out before the call is placed
        call.onBackPressed();
        SignUpJobs.waitFor("the voice-call reply", () -> !replies.isEmpty());
        assertEquals(100, replies.get(0).getIntExtra("RESULT_CODE", -1));
        // After the reply has arrived, no dialog may be showing, since the screen was closed while
        // the call was pending.
        assertNull(SignUpJobs.dialog());
    }
}
