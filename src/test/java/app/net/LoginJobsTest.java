package app.net;

import static app.net.NetJobs.LOGIN_COMPLETE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
