/*
 * Bob sends a stored file into the S1 room, and alice then opens group G1 and picks that file out
 * of her file box through the plus panel. The box's result goes back to the room, which sends the
 * file to the group. The test passes once the group shows the file message and its server messages
 * name the same stored key.
 */
package app.file;

import static org.junit.Assert.assertTrue;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.filebox.NewFileBoxActivity;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.nio.charset.StandardCharsets;

import app.msg.ChatJobs;
import app.net.NetJobs;
import app.net.UserPath;
import standin.StoreProbe;

/** A file the file box keeps, picked through the room's plus panel, is sent again to another room. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FileForwardJobTest {

    @Test
    public void fileInTheFileBoxIsSentToAnotherRoom() throws Exception {
        FileJobs.signIn();
        String key = StoreProbe.upload(NetJobs.server, "minutes.txt", "text/plain", "agreed".getBytes(StandardCharsets.UTF_8));
        FileJobs.bobSendsFile("S1", "minutes.txt", StoreProbe.fileContent(NetJobs.server, key));
        // G1 is a different room from S1, where the file first came in.
        MsgListActivity room = ChatJobs.open("G1");

        FileJobs.plus(room, room.getString(R.string.attach_menu_file_browser));
        NewFileBoxActivity box = UserPath.next(room);
        NetJobs.waitFor("the server's file in the box", () -> !box.gridAdapter.isEmpty());
        // The cell is waited for in the same way as in FileBoxJobTest, with layout driven by
        // looper idling.
        FileJobs.waitFor("the file's cell", () -> box.gridView.getChildCount() == 1);
        box.gridView.getChildAt(0).performClick();
        box.findViewById(R.id.layout_send).performClick();
        // back hands the box's result to the room, and that result starts the forward.
        FileJobs.back(box, room);

        // the server gives the kept file again (GET_FILE_FWD) and the file message goes to the group
        NetJobs.waitFor("the file sent to the group", () -> FileJobs.shown(room, "minutes.txt") != null);
        // The group's message carries the original store key, so the file is sent without a second
        // upload.
        assertTrue(StoreProbe.messages(NetJobs.server, "G1").stream().anyMatch(m -> m.contains(key)));
    }
}
