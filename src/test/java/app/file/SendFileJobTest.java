package app.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;
import com.drabenia.android.brarinor.uclib.image.gallery.NewGalleryGroupListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.nio.file.Files;

import app.net.NetJobs;

/** J22: a photo and a file picked from the room's attach menu go up to the file server and show as sent messages. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SendFileJobTest {

    @Test
    public void photoAndFilePickedInTheRoomAreUploadedAndShown() throws Exception {
        FileJobs.signIn();
        MsgListActivity room = FileJobs.room();
        File photo = FileJobs.photo("beach.png");
        File notes = new File(photo.getParent(), "notes.txt");
        Files.writeString(notes.toPath(), "agenda");

        room.selectPlusMenu(false, room.getString(2131953509));
        Intent gallery = shadowOf(room).getNextStartedActivityForResult().intent;
        assertEquals(NewGalleryGroupListActivity.class.getName(), gallery.getComponent().getClassName());
        shadowOf(room).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putExtra("SelectedList", new String[] {photo.getPath(), notes.getPath()}));

        NetJobs.waitFor("both files sent", () -> FileJobs.shown(room, "beach.png") != null && FileJobs.shown(room, "notes.txt") != null);
        assertNotNull(FileJobs.shown(room, "notes.txt").getFileData().getFileOriginalUrl());
        assertEquals("image/png", FileJobs.shown(room, "beach.png").getFileData().getMimeType());
    }
}
