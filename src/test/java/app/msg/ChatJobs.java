package app.msg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drabenia.android.brarinor.uclib.service.BrariNorService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import javax.net.ssl.SSLSocketFactory;

import app.config.ApiConfig;
import app.file.share.BrariNorUCNavi;
import app.join.JoinHandler;
import app.net.BrariNorNetHandler;
import app.net.LoginManager;
import standin.StandInServer;

/** Test support for the chat jobs: the stand-in server, alice signed in, bob on another client. */
final class ChatJobs {
    static final String LOGIN_COMPLETE = "com.drabenia.android.brarinor.uc.action.LOGIN_COMPLETE";

    static StandInServer server;

    /** A fresh server state, the client pointed at it, and alice signed in. */
    static void signIn() throws Exception {
        // the last test's session ends before the server resets
        if (BrariNorNetHandler.instance != null) {
            BrariNorNetHandler.instance.disconnect();
        }
        server = StandInServer.shared();
        server.reset();
        server.setUpgrade("N");
        ApiConfig.HOST_ADDRESS_TEST = server.host();
        ApiConfig.WEB_ADDRESS_TEST = "http://" + server.host() + ":" + server.ports().http();
        BrariNorNetHandler.instance = null;
        LoginManager.instance = null;
        BrariNorService.protocolReceiver = null;
        BrariNorService.networkStateReceiver = null;
        JoinHandler.instance = null;
        int[] result = {0};
        LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                result[0] = intent.getIntExtra("RESULT_CODE", -1);
            }
        }, new IntentFilter(LOGIN_COMPLETE));
        BrariNorUCNavi.startBrariNorServiceMemberId(app(), "alice", "alice123", true);
        waitFor("login", () -> result[0] != 0);
        if (result[0] != 100) {
            throw new AssertionError("login result " + result[0]);
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent;
            while ((intent = shadowOf(app()).getNextStartedService()) != null) {
                Robolectric.buildService(BrariNorService.class, intent).create().startCommand(0, 1);
            }
            Thread.sleep(50);
        }
    }

    /** Bob on a PC client of his own, logged in on the session server. */
    static Socket bob() throws Exception {
        Socket socket = SSLSocketFactory.getDefault().createSocket(server.host(), server.ports().session());
        send(socket, "LIN2 1 bob@drabenia.com", "bob123 PLN %00 ko_android device %00 %00 %00 Windows PC %00 %00 %00 %00 %00\r\n"
                + "O %00 %00 %00 N\r\n");
        StringBuilder reply = new StringBuilder();
        for (int c; (c = socket.getInputStream().read()) != '\n' && c >= 0; ) {
            reply.append((char) c);
        }
        if (!reply.toString().startsWith("LIN2 ")) {
            throw new AssertionError("bob's login refused: " + reply);
        }
        return socket;
    }

    /** Bob's text to a room, as a client's SCOV MESG carries it (spaces as %20). */
    static void say(Socket bob, String roomId, String text) throws Exception {
        send(bob, "SCOV 2 1002 bob@drabenia.com MESG " + roomId + " PLN %00",
                "ct:wbml\r\nrf:1001;1002\r\n\r\n" + text.replace(" ", "%20") + "\r\n\r\n");
    }

    private static void send(Socket socket, String head, String body) throws Exception {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        OutputStream out = socket.getOutputStream();
        out.write((head + " " + bytes.length + "\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(bytes);
        out.flush();
    }
}
