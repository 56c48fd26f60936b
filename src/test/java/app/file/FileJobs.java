package app.file;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;

import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.view.MRoomListActivity;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import app.buddy3.BuddyManager;
import app.message.MsgListLauncher;
import app.message.MsgRoomManager;
import app.net.NetJobs;

/** Test support for the file jobs: alice signed in, her room with bob, pictures on the device. */
final class FileJobs {

    static void signIn() throws Exception {
        NetJobs.start();
        int result = NetJobs.login("alice", "alice123");
        if (result != 100) {
            throw new AssertionError("login result " + result);
        }
    }

    /** Alice's room with bob, opened from his buddy entry as the profile popup does. */
    static MsgListActivity room() throws Exception {
        NetJobs.waitFor("bob in the buddy list",
                () -> BuddyManager.getInstance(NetJobs.app()).getBuddyByID("bob@drabenia.com") != null);
        Robolectric.buildActivity(MRoomListActivity.class).setup().get().onTabSelected();
        NetJobs.waitFor("the rooms", () -> MsgRoomManager.getInstance(NetJobs.app()).getRoomInfo("S1") != null);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MsgListLauncher.gotoSingleMsgList(host, BuddyManager.getInstance(NetJobs.app()).getBuddyByID("bob@drabenia.com"));
        return Robolectric.buildActivity(MsgListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** A picture file on the device. */
    static File photo(String name) throws Exception {
        File file = new File(NetJobs.app().getExternalFilesDir(null), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The room's file message of this name, once the server gave it its line. */
    static MsgData shown(MsgListActivity room, String name) {
        for (MsgData m : room.msgList) {
            if (m.getFileData() != null && name.equals(m.getFileData().getFileName()) && m.getMsgSeq() > 0) {
                return m;
            }
        }
        return null;
    }

    /** Bob, on a PC client of his own, sends a file message whose content names an uploaded file. */
    static void bobSendsFile(String roomId, String name, String content) throws Exception {
        sendsFile("bob", "bob123", "1002", roomId, name, content);
    }

    /** A user, on a PC client of their own, sends a file message whose content names an uploaded file. */
    static void sendsFile(String id, String password, String cmn, String roomId, String name, String content) throws Exception {
        try (Socket pc = NetJobs.device(id, password, false)) {
            String body = "ct:file\r\nrf:1001;1002\r\n\r\n" + name + "\r\n" + content + "\r\n";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            OutputStream out = pc.getOutputStream();
            out.write(("SCOV 2 " + cmn + " " + id + "@drabenia.com MESG " + roomId + " PLN %00 " + bytes.length + "\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(bytes);
            out.flush();
            pc.getInputStream().read();
        }
    }
}
