/*
 * Checks the sign-up wizard's rules by calling its view models directly. The wizard is opened the
 * way a user opens it, so each view model is the one scoped to that activity. The tests cover
 * password rules, the account state chosen from the server's duplicate info, and the refusal
 * dialog shown when the SMS code is wrong. The last test drives the agree and SMS steps through
 * their bindings rather than through the view models.
 */
package app.join;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.join.telrovex.TelroVexActivity;
import com.drabenia.android.brarinor.join.telrovex.data.model.TelroVexDupInfo;
import com.drabenia.android.brarinor.join.telrovex.data.model.UserAccountState;
import com.drabenia.android.brarinor.join.telrovex.view.JoinAgreeFragment;
import com.drabenia.android.brarinor.join.telrovex.view.JoinAuthSmsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import telrovex.viewmodel.AuthNumberViewModel;
import telrovex.viewmodel.RegPwdViewModel;

/** The rules the sign-up wizard rests on: passwords, the account found for a phone, refused codes. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SignUpRulesTest {
    TelroVexActivity wizard;

    @Before
    public void setUp() throws Exception {
        SignUpJobs.start();
        wizard = SignUpJobs.wizard();
    }

    /**
     * Reads the message id straight from the form's current value, so this relies on checkPassword
     * setting the form before it returns; a later update would leave a stale id.
     */
    private int passwordMessage(RegPwdViewModel model, String pwd, String confirm) {
        model.checkPassword(wizard, pwd, confirm);
        return model.getRegPwdForm().getValue().getMessageId();
    }

    @Test
    public void passwordRules() {
        RegPwdViewModel model = new ViewModelProvider(wizard).get(RegPwdViewModel.class);
        // The ID and phone are set first because one rule compares the password against them. For
        // example, "Zerin5Owl" contains the ID's letters "erin" and gets sign_in_pwd_pn_id.
        wizard.telroVexUserInfo.setNate_id("erin2024");
        wizard.telroVexUserInfo.setPhoneNumber("01055550000");
        assertEquals(R.string.sign_in_pwd_invalid, passwordMessage(model, "Ab1", "Ab1"));
        assertEquals(R.string.sign_in_pwd_alphabet, passwordMessage(model, "onlyletters", ""));
        assertEquals(R.string.sign_in_pwd_continuous, passwordMessage(model, "Bri7777sk", ""));
        assertEquals(R.string.sign_in_pwd_only_character_use, passwordMessage(model, "Xabc5Owl", ""));
        assertEquals(R.string.sign_in_pwd_pn_id, passwordMessage(model, "Zerin5Owl", ""));
        assertEquals(R.string.sign_in_pawd_miss_match, passwordMessage(model, "Brisk7Owl", "Other9Fox"));
        // After every rejected try no password has been stored; only the passing pair at the end
        // stores it.
        assertNull(wizard.telroVexUserInfo.getNate_password());
        assertTrue(model.checkPassword(wizard, "Brisk7Owl", "Brisk7Owl"));
        assertEquals("Brisk7Owl", wizard.telroVexUserInfo.getNate_password());
    }

    /**
     * Builds the server's duplicate-account info with its public fields set, so each state can be
     * tried without a request.
     */
    private static TelroVexDupInfo dup(String dup, String type, String email, String allowed) {
        TelroVexDupInfo info = new TelroVexDupInfo();
        info.dup_yn = dup;
        info.login_type = type;
        info.masked_dup_email = email;
        info.is_allowed = allowed;
        return info;
    }

    @Test
    public void accountFoundForTheVerifiedPhone() {
        AuthNumberViewModel model = new ViewModelProvider(wizard).get(AuthNumberViewModel.class);
        // With dup "N", is_allowed alone decides the state: "Y" gives CASE1 and "N" gives CASE3.
        // With dup "Y" and login type "P", an empty masked mail gives CASE2 and a masked mail
        // gives CASE4 with that mail as the tag.
        assertEquals(UserAccountState.CASE1, model.getUserAccountState(wizard, dup("N", null, null, "Y")));
        assertEquals(UserAccountState.CASE3, model.getUserAccountState(wizard, dup("N", null, null, "N")));
        assertEquals(UserAccountState.CASE2, model.getUserAccountState(wizard, dup("Y", "P", "", "Y")));
        UserAccountState withMail = model.getUserAccountState(wizard, dup("Y", "P", "c***@mail.test", "Y"));
        assertEquals(UserAccountState.CASE4, withMail);
        assertEquals("c***@mail.test", withMail.getTag());
        assertEquals(UserAccountState.CASE7, model.getUserAccountState(wizard, dup("Y", "N", "alice", "N")));
        assertFalse(model.isPhoneNumberValid("123"));
    }

    @Test
    public void aRefusedSmsCodeShowsTheServersReason() throws Exception {
        JoinAgreeFragment agree = SignUpJobs.step(wizard, JoinAgreeFragment.class);
        agree.getBinding().check01.setChecked(true);
        agree.getBinding().check02.setChecked(true);
        agree.getBinding().check03.setChecked(true);
        agree.getBinding().phoneNumber.setText("01055550002");
        // The confirm button turns on asynchronously after the number is entered, so the click
        // waits for it.
        SignUpJobs.waitFor("the phone number", () -> agree.getBinding().btnConfirm.isEnabled());
        agree.getBinding().btnConfirm.performClick();
        JoinAuthSmsFragment sms = SignUpJobs.step(wizard, JoinAuthSmsFragment.class);
        sms.getBinding().authNumber.setText("000000");
        sms.getBinding().btnConfirm.performClick();
        // a code that is not the one sent says so, in its own words
        String reason = wizard.getString(R.string.phoneid_sms_not_match_auth);
        // Compares the dialog's standard message view with the string resource, so the server's
        // reason must map to that exact text.
        SignUpJobs.waitFor("the refusal", () -> {
            Dialog shown = SignUpJobs.dialog();
            return shown != null && reason.equals(((TextView) shown.findViewById(android.R.id.message)).getText().toString());
        });
    }
}
