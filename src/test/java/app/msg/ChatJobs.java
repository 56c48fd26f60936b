package app.msg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.drabenia.android.brarinor.uc3.msg.view.MRoomListActivity;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

import org.robolectric.Robolectric;

import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.message.MsgListLauncher;
import app.message.MsgRoomManager;
import app.net.NetJobs;
import app.permission.PermissionRequest;
import standin.StandInServer;

/** Test support for the chat jobs: the stand-in server, alice signed in, bob on another client. */
final class ChatJobs {
    static StandInServer server;

    /** A fresh server state, the client pointed at it, the app's permissions granted, and alice signed in. */
    static void signIn() throws Exception {
        server = NetJobs.start();
        shadowOf(app()).grantPermissions(new PermissionRequest().getDefaultPermissions());
        int result = NetJobs.login("alice", "alice123");
        if (result != 100) {
            throw new AssertionError("login result " + result);
        }
    }

    static Application app() {
        return NetJobs.app();
    }

    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        NetJobs.waitFor(what, done);
    }

    /** The chat tab, which brings the rooms the server keeps onto the device, until it holds this one. */
    static void loadRooms(String roomId) throws InterruptedException {
        Robolectric.buildActivity(MRoomListActivity.class).setup().get().onTabSelected();
        waitFor("room " + roomId, () -> MsgRoomManager.getInstance(app()).getRoomInfo(roomId) != null);
    }

    /** The room's chat screen, started with the intent the room list builds for it. */
    static MsgListActivity open(String roomId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MsgListLauncher.gotoMsgList(host, roomId, false, null, null, null, 0, "");
        return Robolectric.buildActivity(MsgListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /**
     * Opens the room's side menu as its button does. The drawer slides a step on each drawn
     * frame, and Robolectric draws none, so each wait step runs the drawer's frame step.
     */
    static void openSideMenu(MsgListActivity room) throws InterruptedException {
        MsgListActivity.openBuddyInfo(room);
        waitFor("the side menu", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            room.drawerLayout.computeScroll();
            return room.isMoreMenuOpen();
        });
    }

    /** Bob on a PC client of his own, logged in on the session server. */
    static Socket bob() throws Exception {
        return NetJobs.device("bob", "bob123", false);
    }

    /** Bob's text to a room, as a client's SCOV MESG carries it (spaces as %20). */
    static void say(Socket bob, String roomId, String text) throws Exception {
        say(bob, roomId, "wbml", text, "");
    }

    /** Bob's message of a content type, with the content a client sends after its text. */
    static void say(Socket bob, String roomId, String type, String text, String content) throws Exception {
        send(bob, "SCOV 2 1002 bob@drabenia.com MESG " + roomId + " PLN %00",
                "ct:" + type + "\r\nrf:1001;1002\r\n\r\n" + text.replace(" ", "%20") + "\r\n" + content + "\r\n");
    }

    private static void send(Socket socket, String head, String body) throws Exception {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        OutputStream out = socket.getOutputStream();
        out.write((head + " " + bytes.length + "\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(bytes);
        out.flush();
    }
}
