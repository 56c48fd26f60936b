package app.net;

import static app.net.NetJobs.LOGIN_COMPLETE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.main.MainActivity;
import com.drabenia.android.brarinor.uc3.login.MemberLoginActivity;
import com.drabenia.android.brarinor.uc3.login.PhoneIdLoginActivity;
import com.drabenia.android.brarinor.uc3.login.PhoneIdSearchPwdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.List;

import app.action.ErrorMessages;
import app.file.share.BrariNorUCNavi;
import app.prefs.LoginUtils;
import app.prefs.PrefManager;

/** The login jobs: member ID (J03), phone ID and its password reset (J04), OTP (J05), forced upgrade (J66). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoginJobsTest {

    @Before
    public void setUp() throws Exception {
        NetJobs.start();
    }

    private static MemberLoginActivity typeLogin(String id, String password) {
        MemberLoginActivity screen = Robolectric.buildActivity(MemberLoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.id_edittext)).setText(id);
        ((EditText) screen.findViewById(R.id.password_edittext)).setText(password);
        screen.findViewById(R.id.login_btn).performClick();
        NetJobs.confirm();
        return screen;
    }

    @Test
    public void memberLoginOpensTheMainScreen() throws Exception {
        MemberLoginActivity screen = typeLogin("alice", "alice123");
        NetJobs.waitFor("the main screen", () -> MainActivity.class.getName().equals(NetJobs.started(screen)));
        assertEquals("alice@drabenia.com", LoginUtils.getLoginId(screen));
    }

    @Test
    public void wrongPasswordShowsTheServersRefusal() throws Exception {
        MemberLoginActivity screen = typeLogin("alice", "nope");
        NetJobs.waitFor("the refusal", () -> NetJobs.dialog() != null && !screen.isFinishing()
                && NetJobs.message(NetJobs.dialog()).equals(ErrorMessages.getMessage(screen, 301)));
    }

    @Test
    public void theNextStartLogsInAgainAndLogoutEndsIt() throws Exception {
        assertEquals(100, NetJobs.login("alice", "alice123"));
        BrariNorNetHandler.getInstance(NetJobs.app()).disconnect();

        // a service start with no login asked for logs in with the stored account
        List<Intent> got = NetJobs.record(LOGIN_COMPLETE, "com.drabenia.android.brarinor.uc.action.RESPONSE_LOGOUT");
        BrariNorUCNavi.startBrariNorServiceByPush(NetJobs.app(), "test", false);
        assertEquals(100, NetJobs.await(got, LOGIN_COMPLETE, null).getIntExtra("RESULT_CODE", 0));

        LocalBroadcastManager.getInstance(NetJobs.app())
                .sendBroadcast(new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_LOGOUT"));
        assertEquals(100, NetJobs.await(got, "com.drabenia.android.brarinor.uc.action.RESPONSE_LOGOUT", null).getIntExtra("RESULT_CODE", 0));
        assertTrue(LoginUtils.getBrariNorUser(NetJobs.app()).isLogout(NetJobs.app()));
    }

    @Test
    @Config(qualifiers = "ko-rKR")
    public void phoneIdPasswordResetThenLoginWithTheMailedPassword() throws Exception {
        PhoneIdLoginActivity login = Robolectric.buildActivity(PhoneIdLoginActivity.class).setup().get();
        login.findViewById(R.id.ui_login_btn_search_pw).performClick();
        PhoneIdSearchPwdActivity search = Robolectric.buildActivity(PhoneIdSearchPwdActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        search.mPhoneNumberEdit.setText("01011110003");
        search.mEmailEdit.setText("carol@mail.test");
        search.mConfirmButton.performClick();
        NetJobs.confirm();
        NetJobs.waitFor("the sent notice", () -> NetJobs.dialog() != null
                && NetJobs.message(NetJobs.dialog()).equals(search.getString(2131954509)));
        String mail = NetJobs.get("/mail?to=carol@mail.test");
        assertTrue(mail, mail.startsWith("Your temporary password: "));

        ((EditText) login.findViewById(R.id.ui_login_edit_phone_number_id)).setText("01011110003");
        ((EditText) login.findViewById(R.id.ui_login_edit_email)).setText("carol@mail.test");
        ((EditText) login.findViewById(R.id.ui_login_edit_passwd)).setText(mail.substring(25).trim());
        login.findViewById(R.id.ui_login_btn_login).performClick();
        NetJobs.confirm();
        NetJobs.waitFor("the main screen", () -> MainActivity.class.getName().equals(NetJobs.started(login)));
    }

    @Test
    public void otpLogin() throws Exception {
        assertEquals(100, NetJobs.login("alice", "alice123"));
        String otp = NetJobs.get("/otp?id=alice&pw=alice123").trim();
        assertEquals(7, otp.length());
        List<Intent> got = NetJobs.record(LOGIN_COMPLETE);
        BrariNorUCNavi.startBrariNorServiceOtp(NetJobs.app(), otp);
        assertEquals(100, NetJobs.await(got, LOGIN_COMPLETE, null).getIntExtra("RESULT_CODE", 0));
        // an OTP counts once
        BrariNorUCNavi.startBrariNorServiceOtp(NetJobs.app(), otp);
        assertEquals(301, NetJobs.await(got, LOGIN_COMPLETE, null).getIntExtra("RESULT_CODE", 0));
    }

    @Test
    public void forcedUpgradeInTheLoginReplyStopsTheApp() throws Exception {
        NetJobs.server.setUpgrade("F");
        MemberLoginActivity screen = typeLogin("alice", "alice123");
        NetJobs.waitFor("the upgrade dialog", () -> NetJobs.dialog() != null
                && NetJobs.message(NetJobs.dialog()).equals(screen.getString(2131955203)));
        assertTrue(PrefManager.getInstance().isViewForcedUpgradePopup(screen));
        // no service start while the upgrade is pending
        assertFalse(BrariNorUCNavi.checkForcedUpgrade(screen));
        assertFalse(new app.buddy2.ReceiveUCProtocol(screen).onTryReconnectingServer(true));
    }
}
