/*
 * Checks the wire rules the login and session code relies on, each test against the live app
 * objects that NetJobs.start() prepares before it runs. One test formats an outgoing WGET, and one
 * logs in with an ID the server refuses. One feeds a two-chunk reply to the WGET handler, and one
 * feeds a count packet to the handler's listener. The last makes a local socket close before it
 * answers a REQ2.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drabenia.android.brarinor.uclib.service.BrariNorService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;

import app.buddy2.ReceiveUCProtocol;
import app.messenger.Packet;
import app.messenger.WgetPacket;
import app.prefs.PrefManager;

/** The rules the login and session jobs rest on: packet layout, server refusals, split replies. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ProtocolRulesTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each one starts from the same prepared app and server.
        NetJobs.start();
    }

    @Test
    public void aRequestWithoutBodyEndsItsHeaderLine() {
        HashMap<String, String> data = new HashMap<>();
        data.put("WGET_CODE", "UC_BBSLIST");
        data.put("WGET_PARAM", null);
        data.put("ENC_TYPE", "PLN");
        String text = new WgetPacket("WGET", data).toString();
        assertTrue(text, text.endsWith(" 0\r\n"));
        // Splitting with limit -1 keeps the trailing empty piece, so "… 0\r\n" gives two pieces
        // and a count of one CRLF: the header line ends the text and no body line follows it.
        assertEquals(1, text.split("\r\n", -1).length - 1);
    }

    @Test
    public void anUnknownIdIsRefusedWithoutRetry() throws Exception {
        assertEquals(300, NetJobs.login("nobody", "secret1"));
        // A count of 1 after the 300 shows that login made one attempt and did not reconnect.
        assertEquals(1, LoginManager.getInstance().reConnectCount);
    }

    private static Packet chunk(int index, String body) throws Exception {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        Packet packet = new Packet();
        // The header's last field is the body length in UTF-8 bytes, not in chars; the chunk's
        // index follows the 2.
        packet.parsingIncomingHeader(("WGET 77 UC_UPGRADE_INFO 2 " + index + " 100 PLN " + bytes.length + "\r\n").getBytes(StandardCharsets.UTF_8));
        packet.setBodyData(bytes);
        return packet;
    }

    @Test
    public void aSplitReplyIsReadOnceAllItsChunksAreIn() throws Exception {
        // Only the call's effect matters here; its return value is dropped.
        BrariNorService.getProtocolReceiver(NetJobs.app());
        BrariNorNetHandler handler = BrariNorNetHandler.getInstance(NetJobs.app());
        handler.wgetHandler.processWGETProtocol(chunk(1, "O ko_android 99.0 New%20version %00 %00 0 Y\r\n"));
        // After chunk 1 of 2 nothing is applied yet, so the forced-upgrade flag is still false.
        assertFalse(PrefManager.getInstance().isViewForcedUpgradePopup(NetJobs.app()));
        handler.wgetHandler.processWGETProtocol(chunk(2, "F ko_android 99.1 Update%20now %00 %00 0 Y"));
        // Only once chunk 2 arrives does the joined reply set the flag.
        assertTrue(PrefManager.getInstance().isViewForcedUpgradePopup(NetJobs.app()));
    }

    /** A message count reply hands each of its five counts, in header order, to the listener. */
    @Test
    public void aMessageCountReplyGivesEachCountItsOwnHeader() throws Exception {
        BrariNorService.getProtocolReceiver(NetJobs.app());
        BrariNorNetHandler handler = BrariNorNetHandler.getInstance(NetJobs.app());
        int[] counts = new int[5];
        handler.listener = new ReceiveUCProtocol(NetJobs.app()) {
            @Override
            public void onRecvMCNT(String status, int session, int mobile, int noteOnly, int neither, int mvoip, int code) {
                // The anonymous class can capture only effectively final locals, so the counts go
                // into the array it holds rather than into reassigned variables.
                System.arraycopy(new int[] {session, mobile, noteOnly, neither, mvoip}, 0, counts, 0, 5);
            }
        };
        Packet packet = new Packet();
        // The header carries no CRLF and no body; the five counts follow "MCNT 0 Y" in order.
        packet.parsingIncomingHeader("MCNT 0 Y 1 2 3 4 5".getBytes(StandardCharsets.UTF_8));
        handler.onReceiveData(packet);
        assertEquals("[1, 2, 3, 4, 5]", Arrays.toString(counts));
    }

    /** A REQ2 whose connection the server closes before replying is answered at once as failed (1002), not left unanswered. */
    @Test
    public void aReq2ClosedBeforeItsReplyFails() throws Exception {
        // Port 0 lets the system pick a free port, which getLocalPort() then reports.
        try (ServerSocket mdp = new ServerSocket(0)) {
            new Thread(() -> {
                try {
                    // Shutting down output sends end-of-stream at once, so the client reads EOF
                    // before any reply.
                    mdp.accept().shutdownOutput();
                } catch (IOException ignored) {
                }
            }).start();
            DplNetHandler dpl = new DplNetHandler();
            // 100 is the connect result the test needs before the request is sent.
            assertEquals(100, dpl.connect("127.0.0.1", mdp.getLocalPort()));
            LoginManager.getInstance().context = NetJobs.app(); // as startLogin sets it
            assertFalse(LoginManager.requestReq2(LoginManager.getInstance(), dpl, false, "alice@drabenia.com", "device-1", "key-1"));
            assertEquals(1002, LoginManager.getInstance().resultCode);
        }
    }
}
