/*
 * Runs the whole sign-up wizard from the start screen, as a user would. Each step fragment is
 * awaited with SignUpJobs.step, filled through UserPath so that fields must be visible, and
 * confirmed. The steps run in order: agreement, SMS code, name, ID, password, options with a
 * consent dialog, and completion. The run ends by checking that the main screen was started and
 * that the stored login ID is the new account's.
 */
package app.join;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.join.telrovex.TelroVexActivity;
import com.drabenia.android.brarinor.join.telrovex.view.JoinAgreeFragment;
import com.drabenia.android.brarinor.join.telrovex.view.JoinAuthSmsFragment;
import com.drabenia.android.brarinor.join.telrovex.view.JoinCompleteFragment;
import com.drabenia.android.brarinor.join.telrovex.view.JoinRegIdFragment;
import com.drabenia.android.brarinor.join.telrovex.view.JoinRegNameFragment;
import com.drabenia.android.brarinor.join.telrovex.view.JoinRegOptFragment;
import com.drabenia.android.brarinor.join.telrovex.view.JoinRegPwdFragment;
import com.drabenia.android.brarinor.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.net.UserPath;
import app.prefs.LoginUtils;

/** The sign-up wizard, in its own class: its new account logs in, and the session lives as long as the JVM. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SignUpWizardJobTest {

    @Before
    public void setUp() throws Exception {
        SignUpJobs.start();
    }

    @Test
    public void wizardSignsUpANewAccountThatThenLogsIn() throws Exception {
        TelroVexActivity wizard = SignUpJobs.wizard();

        // step() waits until the nav host's primary fragment is this type and has a view, so the
        // bindings read below exist.
        JoinAgreeFragment agree = SignUpJobs.step(wizard, JoinAgreeFragment.class);
        // the first step is titled as the sign-up it starts (it read the code-resent toast's words)
        assertEquals(wizard.getString(R.string.start_join), UserPath.seen(agree.getBinding().txtTitle).getText().toString());
        // each box's words are beside it (the terms' words open their page)
        UserPath.seen(agree.getBinding().agree01);
        agree.getBinding().check01.performClick();
        UserPath.seen(agree.getBinding().agree02);
        agree.getBinding().check02.performClick();
        UserPath.seen(agree.getBinding().agree03);
        agree.getBinding().check03.performClick();
        UserPath.type(UserPath.seen(agree.getBinding().phoneNumber), "01055550000");
        // The confirm button turns on only after the phone check completes, so the click waits for
        // it.
        SignUpJobs.waitFor("the phone number", () -> agree.getBinding().btnConfirm.isEnabled());
        UserPath.seen(agree.getBinding().btnConfirm).performClick();

        JoinAuthSmsFragment sms = SignUpJobs.step(wizard, JoinAuthSmsFragment.class);
        UserPath.type(UserPath.seen(sms.getBinding().authNumber), SignUpJobs.smsCode("01055550000"));
        UserPath.seen(sms.getBinding().btnConfirm).performClick();

        JoinRegNameFragment name = SignUpJobs.step(wizard, JoinRegNameFragment.class);
        UserPath.type(UserPath.seen(name.getBinding().regName), "Erin");
        // The name, the ID and the password each pass a check before their confirm button turns
        // on, which is why each click waits for it.
        SignUpJobs.waitFor("the name check", () -> name.getBinding().btnConfirm.isEnabled());
        UserPath.seen(name.getBinding().btnConfirm).performClick();

        JoinRegIdFragment id = SignUpJobs.step(wizard, JoinRegIdFragment.class);
        UserPath.type(UserPath.seen(id.getBinding().regId), "erin2024");
        SignUpJobs.waitFor("the ID check", () -> id.getBinding().btnConfirm.isEnabled());
        UserPath.seen(id.getBinding().btnConfirm).performClick();

        JoinRegPwdFragment pwd = SignUpJobs.step(wizard, JoinRegPwdFragment.class);
        UserPath.type(UserPath.seen(pwd.getBinding().regPwd), "Brisk7Owl");
        UserPath.type(UserPath.seen(pwd.getBinding().regPwdConfirm), "Brisk7Owl");
        SignUpJobs.waitFor("the password", () -> pwd.getBinding().btnConfirm.isEnabled());
        UserPath.seen(pwd.getBinding().btnConfirm).performClick();

        JoinRegOptFragment opt = SignUpJobs.step(wizard, JoinRegOptFragment.class);
        UserPath.seen(opt.getBinding().agree01);
        UserPath.seen(opt.getBinding().btnConfirm).performClick();
        // Waits until the check view is laid out and not just until the dialog shows, so the click
        // below lands on a view that has been measured.
        SignUpJobs.waitFor("the consent", () -> SignUpJobs.dialog() != null && SignUpJobs.dialog().findViewById(R.id.dialog_check).isLaidOut());
        Dialog consent = SignUpJobs.dialog();
        UserPath.seen(consent.findViewById(R.id.dialog_check_text));
        // The consent box is ticked before OK is tapped.
        consent.findViewById(R.id.dialog_check).performClick();
        UserPath.seen(consent.findViewById(R.id.dialog_button_ok)).performClick();

        JoinCompleteFragment done = SignUpJobs.step(wizard, JoinCompleteFragment.class);
        // The title formats the chosen ID with the mail domain appended, the same value the login
        // ID must hold at the end.
        assertEquals(wizard.getString(R.string.uc_join_complete_title_nateid, "erin2024@drabenia.com"),
                done.getBinding().txtTitle.getText().toString());
        // the day the terms were agreed, as the server gives it
        assertTrue(done.getBinding().txtAgreeDate.getText().toString(),
                done.getBinding().txtAgreeDate.getText().toString().matches("Agreed on \\d{4}\\.\\d{2}\\.\\d{2}"));
        done.getBinding().btnConfirm.performClick();
        // Waits for the wizard to start the main screen after the final confirm.
        SignUpJobs.started(wizard, MainActivity.class);
        assertEquals("erin2024@drabenia.com", LoginUtils.getLoginId(wizard));
    }
}
