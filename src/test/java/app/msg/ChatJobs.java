package app.msg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.main.MainActivity;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgRoomData;

import com.drabenia.android.brarinor.uc3.msg.view.MRoomListActivity;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import app.net.NetJobs;
import app.net.UserPath;
import standin.StandInServer;

/** Test support for the chat jobs: the stand-in server, alice signed in, bob on another client. */
public final class ChatJobs {
    static StandInServer server;
    /** The main screen alice reached through the login screen. */
    public static MainActivity main;

    /** A fresh server state, the client pointed at it, and alice signed in on the login screen. */
    public static void signIn() throws Exception {
        server = NetJobs.start();
        main = UserPath.logIn("alice", "alice123");
    }

    static Application app() {
        return NetJobs.app();
    }

    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        NetJobs.waitFor(what, done);
    }

    /** The chat tab, tapped on the main screen, once its list shows this room. */
    public static MRoomListActivity chatTab(String roomId) throws InterruptedException {
        MRoomListActivity tab = UserPath.tab(main, 1);
        waitFor("room " + roomId + " in the chat tab", () -> row(tab, roomId) >= 0);
        return tab;
    }

    /** The list position of the room's row, or -1. */
    static int row(MRoomListActivity tab, String roomId) {
        ListView list = tab.roomListView;
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof MsgRoomData && roomId.equals(((MsgRoomData) item).mRoomIDText)) {
                return i;
            }
        }
        return -1;
    }

    /** A long-press on a row opens the room's menu; its pick as the menu says it. */
    public static void pick(MRoomListActivity tab, String roomId, String item) throws Exception {
        ListView list = tab.roomListView;
        int at = row(tab, roomId);
        // the user scrolls the row into view
        list.setSelection(at);
        waitFor("the row in view", () -> at >= list.getFirstVisiblePosition() && at <= list.getLastVisiblePosition());
        list.getChildAt(at - list.getFirstVisiblePosition()).performLongClick();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getCount(); i++) {
            if (item.equals(items.getItemAtPosition(i))) {
                shadowOf(items).performItemClick(i);
                return;
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    /** The room's chat screen, opened by a tap on its row in the chat tab. */
    public static MsgListActivity open(String roomId) throws InterruptedException {
        return open(chatTab(roomId), roomId);
    }

    /** The room's chat screen, opened by a tap on its row in the chat tab already shown. */
    static MsgListActivity open(MRoomListActivity tab, String roomId) throws InterruptedException {
        int i = row(tab, roomId);
        ListView list = tab.roomListView;
        list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getItemIdAtPosition(i));
        return UserPath.next(tab);
    }

    /** Types the text into the room's input and taps its send button. */
    public static void send(MsgListActivity room, String text) {
        UserPath.type(room.editText, text);
        room.findViewById(com.drabenia.android.brarinor.R.id.msg_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the room's side menu by a tap on the title's menu button. The drawer slides a step on
     * each drawn frame, and Robolectric draws none, so each wait step runs the drawer's frame step.
     */
    public static void openSideMenu(MsgListActivity room) throws InterruptedException {
        room.titleLayout.moreMenuButton.performClick();
        waitFor("the side menu", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            room.drawerLayout.computeScroll();
            return room.isMoreMenuOpen();
        });
    }

    /** The shown view with this id whose tag is a message that passes the test, or null. */
    static View shown(View root, int id, Predicate<MsgData> message) {
        if (root.getId() == id && root.isShown() && root.getTag() instanceof MsgData && message.test((MsgData) root.getTag())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = shown(((ViewGroup) root).getChildAt(i), id, message);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The room's row view with this id for bob's line with this text, once shown with a height. */
    static View row(MsgListActivity room, int id, String text) throws InterruptedException {
        View[] row = new View[1];
        waitFor("the row of \"" + text + "\"", () -> {
            row[0] = shown(room.getWindow().getDecorView(), id, m -> text.equals(m.getMessage()));
            return row[0] != null && row[0].getHeight() > 0;
        });
        return row[0];
    }

    /**
     * Alice's device was away while bob wrote lines to the room ("Line 1" ...): a fresh server and
     * session, bob's lines kept by the server, then alice signs in on the login screen.
     */
    static void awayWhileBobWrites(String roomId, int lines) throws Exception {
        server = NetJobs.start();
        int kept = standin.RoomProbe.texts(server, roomId).size();
        try (Socket bob = bob()) {
            for (int i = 1; i <= lines; i++) {
                say(bob, roomId, "Line " + i);
            }
            waitFor("bob's lines kept", () -> standin.RoomProbe.texts(server, roomId).size() == kept + lines);
        }
        main = UserPath.logIn("alice", "alice123");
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

    /** A joiner's quit of a room from a client of their own ("cmn id" as the header names the sender). */
    static void quit(Socket who, String sender, String roomId) throws Exception {
        send(who, "SCOV 2 " + sender + " QUIT " + roomId + " PLN %00", "\r\n\r\n\r\n");
    }

    /** A member's SCOV ALRM from a client of their own: a read mark ("ct:sys/read", "sq:N") or the typing sign. */
    static void alarm(Socket who, String sender, String roomId, String... head) throws Exception {
        send(who, "SCOV 2 " + sender + " ALRM " + roomId + " PLN %00", String.join("\r\n", head) + "\r\n\r\n\r\n");
    }

    /** The list's row of the drawn line with this text, or null. */
    static View line(MsgListActivity room, String text) {
        View line = shown(room.getWindow().getDecorView(), R.id.msg_binding_layout, m -> text.equals(m.getMessage()));
        if (line == null) {
            line = shown(room.getWindow().getDecorView(), R.id.message_text, m -> text.equals(m.getMessage()));
        }
        while (line != null && line.getParent() != room.listView) {
            line = (View) line.getParent();
        }
        return line;
    }

    /** The read number shown beside the drawn line with this text, "" with none shown, or null while the line is not drawn. */
    static String unread(MsgListActivity room, String text) {
        View line = line(room, text);
        if (line == null) {
            return null;
        }
        for (int id : new int[] {R.id.msg_send_unread_count, R.id.msg_recv_unread_count}) {
            View count = line.findViewById(id);
            if (count != null && count.isShown()) {
                return ((TextView) count).getText().toString();
            }
        }
        return "";
    }

    private static void send(Socket socket, String head, String body) throws Exception {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        OutputStream out = socket.getOutputStream();
        out.write((head + " " + bytes.length + "\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(bytes);
        out.flush();
    }
}
