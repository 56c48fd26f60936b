package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsg;
import com.drabenia.android.brarinor.lib.data.setting.LocationInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.messenger.PendingRequest;
import app.prefs.LoginUtils;

/** The jobs of a logged-in session: kick-out (J03), devices (J57), reconnect, time-out and push (J68). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SessionJobsTest {
    private static final String RESPONSE_SETTING = "com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING";

    @Before
    public void setUp() throws Exception {
        NetJobs.start();
    }

    private static void request(String command, String... extras) {
        Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_SETTING");
        intent.putExtra("ACTION_COMMAND", command);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        LocalBroadcastManager.getInstance(NetJobs.app()).sendBroadcast(intent);
    }

    @Test
    public void aMobileLoginElsewhereKicksThisSessionOut() throws Exception {
        UserPath.logIn("alice", "alice123");
        List<Intent> got = NetJobs.record("com.drabenia.android.brarinor.uc.action.RESPONSE_COMMON");
        try (Socket other = NetJobs.device("alice", "alice123", true)) {
            NetJobs.await(got, "com.drabenia.android.brarinor.uc.action.RESPONSE_COMMON", "KICK_OUT");
        }
        assertTrue(LoginUtils.isLogoutByKILL(NetJobs.app()));
    }

    @Test
    public void devicesAreListedAndOneIsLoggedOut() throws Exception {
        assertEquals(100, NetJobs.login("alice", "alice123"));
        try (Socket pc = NetJobs.device("alice", "alice123", false)) {
            List<Intent> got = NetJobs.record(RESPONSE_SETTING);
            request("SETTING_GET_LOCATION_INFO", "TARGET", "alice@drabenia.com");
            Intent list = NetJobs.await(got, RESPONSE_SETTING, "SETTING_GET_LOCATION_INFO");
            assertEquals(100, list.getIntExtra("RESULT_CODE", 0));
            ArrayList<LocationInfo> devices = list.getParcelableArrayListExtra("LocaitonInfos");
            assertEquals(2, devices.size());
            LocationInfo other = "P".equals(devices.get(0).mMediaType) ? devices.get(0) : devices.get(1);

            request("SETTING_OTHER_LOCATION_KILL", "TARGET_TYPE", "U", "TARGET", other.mDPKey);
            Intent killed = NetJobs.await(got, RESPONSE_SETTING, "SETTING_OTHER_LOCATION_KILL");
            assertEquals(100, killed.getIntExtra("RESULT_CODE", 0));
            assertEquals(other.mDPKey, killed.getStringExtra("TARGET"));
            // the other device's connection is ended
            NetJobs.waitFor("the PC session to end", () -> {
                try {
                    return pc.getInputStream().read() < 0 || pc.getInputStream().read() < 0;
                } catch (Exception e) {
                    return true;
                }
            });
        }
    }

    @Test
    public void theSessionComesBackWhenTheNetworkDoes() throws Exception {
        assertEquals(100, NetJobs.login("alice", "alice123"));
        BrariNorNetHandler handler = BrariNorNetHandler.getInstance(NetJobs.app());
        ConnectivityManager cm = (ConnectivityManager) NetJobs.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager network = shadowOf(cm);
        NetworkInfo up = cm.getActiveNetworkInfo();

        String disconnect = "com.drabenia.android.brarinor.uc.action.DISCONNECT";
        List<Intent> got = NetJobs.record(disconnect, NetJobs.LOGIN_COMPLETE);
        network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        for (ConnectivityManager.NetworkCallback callback : network.getNetworkCallbacks()) {
            callback.onLost(null);
        }
        NetJobs.await(got, disconnect, null);

        network.setActiveNetworkInfo(up);
        for (ConnectivityManager.NetworkCallback callback : network.getNetworkCallbacks()) {
            callback.onAvailable(null);
        }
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
        params.put("RECEIVE_DATA", action + "\tUC3PID_SET_PASSWORD");
        params.put("WGET_CODE", "UC3PID_SET_PASSWORD");
        PendingRequest request = new PendingRequest("receiveWGET", BrariNorNetHandler.class);
        request.setCommand("WGET");
        request.addCallbackParameters(params);
        request.setManualRegister(true);
        request.creationTime -= 31000;
        handler.callbackMapManager.putCallback(99999, request);

        assertEquals(1, handler.callbackMapManager.removeExpiredCallbacks(false));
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
            bob.getOutputStream().write(("SCOV 2 1002 bob@drabenia.com MESG S1 PLN %00 " + body.length() + "\r\n" + body)
                    .getBytes(StandardCharsets.UTF_8));
            BrariNorMsg msg = (BrariNorMsg) NetJobs.await(got, receive, "MESSAGE_RECEIVE").getParcelableExtra("MSG_DATA");
            assertEquals("S1", msg.getRoomID());
            assertEquals("See you soon", msg.getMessage());
        }
    }
}
