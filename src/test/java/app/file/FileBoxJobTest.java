/*
 * The test signs alice in, has her send a stored file over a separate socket, and then opens the
 * file box from the settings tab's profile popup. It checks that the box lists that file with its
 * room, and then removes it through edit mode and a confirmed delete. It passes only when the
 * grid, the empty view and the server's store all show the file gone.
 */
package app.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.filebox.NewFileBoxActivity;
import com.drabenia.android.brarinor.uc3.filebox.data.FileBoxData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;

import app.net.NetJobs;
import app.net.UserPath;
import standin.StoreProbe;

/** The file box, opened from my profile popup, lists the files the server keeps for me; a checked file is deleted. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FileBoxJobTest {

    @Test
    public void fileAliceSentIsListedFromTheServerAndDeleted() throws Exception {
        FileJobs.signIn();
        // upload returns the store's key, and fileContent gives the text the file message carries
        // for it.
        String key = StoreProbe.upload(NetJobs.server, "minutes.txt", "text/plain", "agreed".getBytes(StandardCharsets.UTF_8));
        // The sender writes one SCOV frame and reads a single byte back before it closes the
        // socket.
        FileJobs.sendsFile("alice", "alice123", "1001", "S1", "minutes.txt", StoreProbe.fileContent(NetJobs.server, key));

        UserPath.seen(FileJobs.profilePopup().findViewById(R.id.layout_popup_file_add)).performClick();
        // next reads from FileJobs.settings, which profilePopup has just set, so this call must
        // follow the popup.
        NewFileBoxActivity box = UserPath.next(FileJobs.settings);
        NetJobs.waitFor("the server's file in the box", () -> !box.gridAdapter.isEmpty());
        FileBoxData file = (FileBoxData) box.gridAdapter.getItem(0);
        assertEquals("minutes.txt", file.fileName);
        assertEquals("S1", file.roomId);

        // edit mode, check the file, delete, yes
        box.findViewById(R.id.title_option_image2).performClick();
        // FileJobs.waitFor idles the main looper between checks, which the grid needs in order to
        // lay out its cell.
        FileJobs.waitFor("the file's cell", () -> box.gridView.getChildCount() == 1);
        box.gridView.getChildAt(0).performClick();
        box.mDeleteButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The adapter empties only after the server has handled the delete.
        NetJobs.waitFor("the box emptied", box.gridAdapter::isEmpty);
        // the empty box says so
        FileJobs.waitFor("the empty box's words", () -> box.emptyView.isShown());
        UserPath.seen(box.emptyView);
        // The stored file is gone from the server, not just from the list.
        assertFalse(StoreProbe.uploaded(NetJobs.server, key));
    }
}
