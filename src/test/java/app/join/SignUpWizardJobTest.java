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

import app.prefs.LoginUtils;

/** The sign-up wizard (J08), in its own class: its new account logs in, and the session lives as long as the JVM. */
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

        JoinAgreeFragment agree = SignUpJobs.step(wizard, JoinAgreeFragment.class);
        agree.getBinding().check01.setChecked(true);
        agree.getBinding().check02.setChecked(true);
        agree.getBinding().check03.setChecked(true);
        agree.getBinding().phoneNumber.setText("01055550000");
        SignUpJobs.waitFor("the phone number", () -> agree.getBinding().btnConfirm.isEnabled());
        agree.getBinding().btnConfirm.performClick();

        JoinAuthSmsFragment sms = SignUpJobs.step(wizard, JoinAuthSmsFragment.class);
        sms.getBinding().authNumber.setText(SignUpJobs.smsCode("01055550000"));
        sms.getBinding().btnConfirm.performClick();

        JoinRegNameFragment name = SignUpJobs.step(wizard, JoinRegNameFragment.class);
        name.getBinding().regName.setText("Erin");
        SignUpJobs.waitFor("the name check", () -> name.getBinding().btnConfirm.isEnabled());
        name.getBinding().btnConfirm.performClick();

        JoinRegIdFragment id = SignUpJobs.step(wizard, JoinRegIdFragment.class);
        id.getBinding().regId.setText("erin2024");
        SignUpJobs.waitFor("the ID check", () -> id.getBinding().btnConfirm.isEnabled());
        id.getBinding().btnConfirm.performClick();

        JoinRegPwdFragment pwd = SignUpJobs.step(wizard, JoinRegPwdFragment.class);
        pwd.getBinding().regPwd.setText("Brisk7Owl");
        pwd.getBinding().regPwdConfirm.setText("Brisk7Owl");
        SignUpJobs.waitFor("the password", () -> pwd.getBinding().btnConfirm.isEnabled());
        pwd.getBinding().btnConfirm.performClick();

        JoinRegOptFragment opt = SignUpJobs.step(wizard, JoinRegOptFragment.class);
        opt.getBinding().btnConfirm.performClick();
        Dialog consent = SignUpJobs.dialog();
        consent.findViewById(R.id.dialog_check).performClick();
        consent.findViewById(R.id.dialog_button_ok).performClick();

        JoinCompleteFragment done = SignUpJobs.step(wizard, JoinCompleteFragment.class);
        assertEquals(wizard.getString(R.string.uc_join_complete_title_nateid, "erin2024@drabenia.com"),
                done.getBinding().txtTitle.getText().toString());
        // the day the terms were agreed, as the server gives it
        assertTrue(done.getBinding().txtAgreeDate.getText().toString(),
                done.getBinding().txtAgreeDate.getText().toString().matches("Agreed on \\d{4}\\.\\d{2}\\.\\d{2}"));
        done.getBinding().btnConfirm.performClick();
        SignUpJobs.started(wizard, MainActivity.class);
        assertEquals("erin2024@drabenia.com", LoginUtils.getLoginId(wizard));
    }
}
