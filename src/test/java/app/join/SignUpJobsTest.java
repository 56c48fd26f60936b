package app.join;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.join.phoneid.JoinAuthSmsActivity;
import com.drabenia.android.brarinor.join.phoneid.JoinRegNameActivity;
import com.drabenia.android.brarinor.join.phoneid.JoinRegUsedEmailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.lorvotix.PhoneIdPreference;

/** Sign-up: the phone-ID sign-up screens (J07), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SignUpJobsTest {

    @Before
    public void setUp() throws Exception {
        SignUpJobs.start();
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
        // the app marks the process done just before it keeps the new ID
        SignUpJobs.waitFor("the phone ID", () -> PhoneIdPreference.getInstance(name).getPhoneIdProcess(name) == 9
                && PhoneIdPreference.getInstance(name).getRegInfo(name)[1].startsWith("p!821055550001"));
    }

    @Test
    public void aNumberWithAPhoneIdAndMailGoesToTheUsedMailScreen() throws Exception {
        SignUpJobs.next(verifyPhone("01011110003"), JoinRegUsedEmailActivity.class);
    }
}
