/*
 * Drives a logged-in session through the NetJobs helpers and checks the broadcasts the app sends.
 * Each test first logs in, then starts recording the actions it expects, and only then causes the
 * event: a second device login, a lost and regained network, an expired pending request, or an
 * incoming message. Recording before the trigger keeps a fast broadcast from being missed.
 * NetJobs.await then waits for the action and, where given, a matching second value.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsg;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;

import app.messenger.PendingRequest;
import app.prefs.LoginUtils;

/** The jobs of a logged-in session: kick-out, reconnect, time-out and push; the devices screen is SettingsHubJobTest's. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SessionJobsTest {

    @Before
    public void setUp() throws Exception {
        NetJobs.start();
    }

    @Test
    public void aMobileLoginElsewhereKicksThisSessionOut() throws Exception {
        UserPath.logIn("alice", "alice123");
        // Recording starts before the second device connects, so the kick-out broadcast cannot
        // arrive unseen.
        List<Intent> got = NetJobs.record("com.drabenia.android.brarinor.uc.action.RESPONSE_COMMON");
        // The try closes the second device's socket once the kick-out has been seen.
        try (Socket other = NetJobs.device("alice", "alice123", true)) {
            NetJobs.await(got, "com.drabenia.android.brarinor.uc.action.RESPONSE_COMMON", "KICK_OUT");
        }
        assertTrue(LoginUtils.isLogoutByKILL(NetJobs.app()));
        // clearing the kill info ends the kill
        LoginUtils.clearKillInfo3(NetJobs.app());
        assertFalse(LoginUtils.isLogoutByKILL(NetJobs.app()));
    }

    @Test
    public void theSessionComesBackWhenTheNetworkDoes() throws Exception {
        assertEquals(100, NetJobs.login("alice", "alice123"));
        BrariNorNetHandler handler = BrariNorNetHandler.getInstance(NetJobs.app());
        ConnectivityManager cm = (ConnectivityManager) NetJobs.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager network = shadowOf(cm);
        // The working network is kept so it can be made active again after the outage.
        NetworkInfo up = cm.getActiveNetworkInfo();

        String disconnect = "com.drabenia.android.brarinor.uc.action.DISCONNECT";
        // Both actions are recorded at once, so a LOGIN_COMPLETE that comes quickly after
        // reconnecting is still kept.
        List<Intent> got = NetJobs.record(disconnect, NetJobs.LOGIN_COMPLETE);
        // Arguments: detailed state, WiFi type, subtype 0, not available, and coarse state
        // DISCONNECTED.
        network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        // The test calls each registered callback itself, and hands it null as the Network, so the
        // code under test reacts only to the call.
        for (ConnectivityManager.NetworkCallback callback : network.getNetworkCallbacks()) {
            callback.onLost(null);
        }
        NetJobs.await(got, disconnect, null);

        network.setActiveNetworkInfo(up);
        for (ConnectivityManager.NetworkCallback callback : network.getNetworkCallbacks()) {
            callback.onAvailable(null);
        }
        // A missing RESULT_CODE reads as 0, so the assertion fails unless login reports 100.
        assertEquals(100, NetJobs.await(got, NetJobs.LOGIN_COMPLETE, null).getIntExtra("RESULT_CODE", 0));
        assertTrue(handler.isConnected());
    }

    @Test
    public void anUnansweredRequestTimesOutWith1002() throws Exception {
        assertEquals(100, NetJobs.login("alice", "alice123"));
        BrariNorNetHandler handler = BrariNorNetHandler.getInstance(NetJobs.app());
        String action = "com.drabenia.android.brarinor.uc.action.RESPONSE_JOIN_PHONEID";
        List<Intent> got = NetJobs.record(action);

        // a WGET whose reply never came: registered as requestWGET does, and older than its time-out
        HashMap<String, String> params = new HashMap<>();
        // The value is the broadcast action and the WGET code, joined by a tab.
        params.put("RECEIVE_DATA", action + "\tUC3PID_SET_PASSWORD");
        params.put("WGET_CODE", "UC3PID_SET_PASSWORD");
        PendingRequest request = new PendingRequest("receiveWGET", BrariNorNetHandler.class);
        request.setCommand("WGET");
        request.addCallbackParameters(params);
        request.setManualRegister(true);
        // Moving the creation time 31000 ms into the past makes the request look that much older.
        request.creationTime -= 31000;
        // 99999 is just an unused key to file the request under.
        handler.callbackMapManager.putCallback(99999, request);

        // The return value counts removed entries, so 1 means only this request expired.
        assertEquals(1, handler.callbackMapManager.removeExpiredCallbacks(false));
        // Expiry answers the request by itself, broadcasting its action with result 1002.
        assertEquals(1002, NetJobs.await(got, action, "UC3PID_SET_PASSWORD").getIntExtra("RESULT_CODE", 0));
    }

    @Test
    public void aMessageSentToThisUserArrivesWhileLoggedIn() throws Exception {
        assertEquals(100, NetJobs.login("alice", "alice123"));
        String receive = "com.drabenia.android.brarinor.uc.action.RECEIVE_MSG";
        List<Intent> got = NetJobs.record(receive);
        try (Socket bob = NetJobs.device("bob", "bob123", false)) {
            // bob writes in their room from his PC
            String body = "ct:wbml\r\n\r\nSee%20you%20soon\r\n\r\n";
            // body.length() counts chars, which equal UTF-8 bytes only while the body is ASCII, as
            // it is here. The fields after SCOV name the sender's address, MESG, room S1 and PLN.
            bob.getOutputStream().write(("SCOV 2 1002 bob@drabenia.com MESG S1 PLN %00 " + body.length() + "\r\n" + body)
                    .getBytes(StandardCharsets.UTF_8));
            BrariNorMsg msg = (BrariNorMsg) NetJobs.await(got, receive, "MESSAGE_RECEIVE").getParcelableExtra("MSG_DATA");
            assertEquals("S1", msg.getRoomID());
            assertEquals("See you soon", msg.getMessage());
        }
    }
}
