package app.join;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.join.phoneid.JoinAuthSmsActivity;
import com.drabenia.android.brarinor.join.phoneid.JoinRegNameActivity;
import com.drabenia.android.brarinor.join.phoneid.JoinRegUsedEmailActivity;
import com.drabenia.android.brarinor.join.telrovex.TelroVexActivity;
import com.drabenia.android.brarinor.join.telrovex.view.JoinAgreeFragment;
import com.drabenia.android.brarinor.join.telrovex.view.JoinAuthSmsFragment;
import com.drabenia.android.brarinor.join.telrovex.view.JoinCompleteFragment;
import com.drabenia.android.brarinor.join.telrovex.view.JoinRegIdFragment;
import com.drabenia.android.brarinor.join.telrovex.view.JoinRegNameFragment;
import com.drabenia.android.brarinor.join.telrovex.view.JoinRegOptFragment;
import com.drabenia.android.brarinor.join.telrovex.view.JoinRegPwdFragment;
import com.drabenia.android.brarinor.main.MainActivity;
import com.drabenia.android.brarinor.main.StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.lorvotix.PhoneIdPreference;
import app.prefs.LoginUtils;

/** Sign-up: the wizard (J08) and the phone-ID sign-up screens (J07), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SignUpJobsTest {

    @Before
    public void setUp() throws Exception {
        SignUpJobs.start();
    }

    @Test
    public void wizardSignsUpANewAccountThatThenLogsIn() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.start_join_button).performClick();
        TelroVexActivity wizard = SignUpJobs.next(start, TelroVexActivity.class);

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
        done.getBinding().btnConfirm.performClick();
        SignUpJobs.next(wizard, MainActivity.class);
        assertEquals("erin2024@drabenia.com", LoginUtils.getLoginId(wizard));
    }

    private static JoinAuthSmsActivity verifyPhone(String phone) throws Exception {
        PhoneIdPreference.getInstance(SignUpJobs.app()).setPhoneNum(SignUpJobs.app(), "82", phone);
        JoinAuthSmsActivity sms = Robolectric.buildActivity(JoinAuthSmsActivity.class).setup().get();
        sms.findViewById(R.id.resendNumTxtBtn).performClick();
        ((EditText) sms.findViewById(R.id.authNumEdit)).setText(SignUpJobs.smsCode(phone));
        // a tap while the request's progress shows is ignored, as for a user
        SignUpJobs.waitFor("the SMS reply", () -> !sms.progressShowing);
        sms.findViewById(R.id.confirmNumTxtBtn).performClick();
        return sms;
    }

    @Test
    public void phoneIdSignUpRegistersTheVerifiedNumber() throws Exception {
        JoinRegNameActivity name = SignUpJobs.next(verifyPhone("01055550001"), JoinRegNameActivity.class);
        name.nameInput.setText("Finn");
        name.findViewById(R.id.tv_join_submit).performClick();
        SignUpJobs.waitFor("the phone ID", () -> PhoneIdPreference.getInstance(name).getPhoneIdProcess(name) == 9);
        assertTrue(PhoneIdPreference.getInstance(name).getRegInfo(name)[1].startsWith("p!821055550001"));
    }

    @Test
    public void aNumberWithAPhoneIdAndMailGoesToTheUsedMailScreen() throws Exception {
        SignUpJobs.next(verifyPhone("01011110003"), JoinRegUsedEmailActivity.class);
    }
}
