package app.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.fileviewer.GalleryViewerListActivity;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;
import com.drabenia.android.brarinor.uclib.image.gallery.GalleryItemListActivity;
import com.drabenia.android.brarinor.uclib.image.gallery.NewGalleryGroupListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import app.msg.ChatJobs;
import app.net.NetJobs;
import app.net.UserPath;
import standin.StoreProbe;

/** Files picked through the room's plus panel go up to the file server and show as sent messages. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SendFileJobTest {

    @Test
    public void photoPickedInAnAlbumIsPreviewedAndSent() throws Exception {
        FileJobs.signIn();
        File beach = FileJobs.photo("beach.png");
        FileJobs.Pictures.rows = new Object[][] {{1L, beach.getPath(), beach.length(), 7L, "Trips"}};
        Robolectric.setupContentProvider(FileJobs.Pictures.class, "media");
        MsgListActivity room = FileJobs.room();
        sendFromAlbum(room, 1, 0);

        NetJobs.waitFor("the photo sent", () -> FileJobs.shown(room, "beach.png") != null);
        assertEquals("image/png", FileJobs.shown(room, "beach.png").getFileData().getMimeType());
        // the line draws the photo (sized by the file server's reply), not a file card
        ImageView picture = (ImageView) UserPath.seen(FileJobs.rowView(room, FileJobs.shown(room, "beach.png"), R.id.iv_file_thumb));
        FileJobs.waitFor("the photo's thumbnail", () -> picture.getDrawable() != null);
        // its unread count and time beside it lie within its line, not over the line above
        FileJobs.withinLine(room, picture, R.id.context_text);

        // back out and in again: the room's lines up to the photo are its two and the photo, no line for the read info
        // an opening asks (sys/room_read)
        room.onBackPressed();
        UserPath.back(ChatJobs.main);
        MsgListActivity again = FileJobs.room();
        FileJobs.waitFor("the room's lines up to the photo", () -> FileJobs.shown(again, "beach.png") != null
                && again.msgList.size() >= FileJobs.shown(again, "beach.png").getMsgSeq());
        assertEquals(List.of("Hi Alice, lunch today?", "Sure, at noon.", "beach.png"), again.msgList.stream()
                .map(m -> m.getFileData() != null ? m.getFileData().getFileName() : m.getMessage()).collect(Collectors.toList()));
    }

    @Test
    public void twoPhotosPickedTogetherAreSentAsOneBatch() throws Exception {
        FileJobs.signIn();
        File dunes = FileJobs.photo("dunes.png");
        File ferry = FileJobs.photo("ferry.jpg");
        FileJobs.Pictures.rows = new Object[][] {{1L, dunes.getPath(), dunes.length(), 7L, "Trips"}, {2L, ferry.getPath(), ferry.length(), 7L, "Trips"}};
        Robolectric.setupContentProvider(FileJobs.Pictures.class, "media");
        MsgListActivity room = FileJobs.room();
        sendFromAlbum(room, 2, 0, 1);
        sentAsOneBatch(room, "S1", "ferry.jpg", "dunes.png");
    }

    /**
     * Run after the two-photo job, in its process (as JUnit orders this class): the three's row can be the one that job's
     * batch had, as which rows the batches take depends on when each room's first lines are stored.
     */
    @Test
    public void threePhotosAfterTwoInTheSameRoomGoAsOneBatch() throws Exception {
        FileJobs.signIn();
        // taken in this order, the album shows them newest first: bridge-3.png in its first cell, dunes.png in its last
        String[] names = {"dunes.png", "ferry.jpg", "bridge-1.png", "bridge-2.jpg", "bridge-3.png"};
        FileJobs.Pictures.rows = new Object[names.length][];
        for (int i = 0; i < names.length; i++) {
            File photo = FileJobs.photo(names[i]);
            FileJobs.Pictures.rows[i] = new Object[] {i + 1L, photo.getPath(), photo.length(), 7L, "Trips"};
        }
        Robolectric.setupContentProvider(FileJobs.Pictures.class, "media");
        MsgListActivity room = ChatJobs.open("G1");
        sendFromAlbum(room, 5, 4, 3);
        sentAsOneBatch(room, "G1", "dunes.png", "ferry.jpg");
        sendFromAlbum(room, 5, 2, 1, 0);
        sentAsOneBatch(room, "G1", "bridge-1.png", "bridge-2.jpg", "bridge-3.png");
    }

    /**
     * Picked together, the photos go as one batch: the room's last message on the server names each once, in the order
     * picked; every room line naming a photo holds the seq the server gave it, sent (none left unsent at seq 0); the room
     * draws the batch as one line holding every picture.
     */
    private static void sentAsOneBatch(MsgListActivity room, String roomId, String... photos) throws Exception {
        List<String> names = Arrays.stream(photos).map(n -> "\"name\":\"" + n + "\"").collect(Collectors.toList());
        FileJobs.waitFor("the photos' lines answered", () -> names.stream().allMatch(n -> StoreProbe.seqOf(NetJobs.server, roomId, n) > 0
                && !naming(room, n).isEmpty() && naming(room, n).stream().allMatch(m -> m.getMsgSeq() > 0 || m.getDataTransStatus() == 3)));
        Matcher named = Pattern.compile("\"name\":\"[^\"]*\"").matcher(StoreProbe.lastMessage(NetJobs.server, roomId));
        assertEquals(names, named.results().map(MatchResult::group).collect(Collectors.toList()));
        for (String name : names) {
            assertEquals(name, List.of(StoreProbe.seqOf(NetJobs.server, roomId, names.get(0)) + " sent"), naming(room, name).stream()
                    .map(m -> m.getMsgSeq() + (m.getDataTransStatus() == MsgData.MSG_DATA_TRANS_STATUS_COMPLETE ? " sent" : " unsent")).collect(Collectors.toList()));
        }
        RecyclerView grid = (RecyclerView) UserPath.seen(FileJobs.rowView(room, naming(room, names.get(0)).get(0), R.id.file_recycler_view));
        FileJobs.waitFor("the batch's pictures", () -> grid.getChildCount() == photos.length);
    }

    /** Through the plus panel's album of this many photos: those in these cells picked, in this order, previewed and sent. */
    private static void sendFromAlbum(MsgListActivity room, int photoCount, int... cells) throws Exception {
        int count = cells.length;
        FileJobs.plus(room, room.getString(R.string.attach_menu_album));
        NewGalleryGroupListActivity albums = UserPath.next(room);
        ListView list = albums.getBinding().listGallery;
        FileJobs.waitFor("the album", () -> list.getChildCount() == 1);
        UserPath.seen(list.getChildAt(0).findViewById(R.id.group_title_view));
        // the album list takes a tap a second after the last one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        GalleryItemListActivity photos = UserPath.next(albums);
        FileJobs.waitFor("the album's photos", () -> photos.recyclerView.getChildCount() == photoCount);
        for (int cell : cells) {
            photos.recyclerView.getChildAt(cell).performClick();
        }

        // the preview pages through the picked photos; its confirm sends them
        photos.findViewById(R.id.title_option_text).performClick();
        GalleryViewerListActivity preview = UserPath.next(photos);
        FileJobs.waitFor("the preview's pager", () -> preview.viewPager != null && preview.viewPager.getAdapter().getCount() == count);
        assertEquals("Send (" + count + ")", ((TextView) UserPath.seen(preview.findViewById(R.id.files_confirm))).getText().toString());
        preview.findViewById(R.id.bottom_confirm).performClick();
        FileJobs.back(preview, photos);
        FileJobs.back(photos, albums);
        FileJobs.back(albums, room);
    }

    /** The room's lines whose file content names this file. */
    private static List<MsgData> naming(MsgListActivity room, String name) {
        return room.msgList.stream().filter(m -> m.getFileData() != null && String.valueOf(m.getFileData().getFileContent()).contains(name)).collect(Collectors.toList());
    }

    @Test
    public void fileFromTheDevicesFilesIsSent() throws Exception {
        FileJobs.signIn();
        FileJobs.deviceApp(Intent.ACTION_GET_CONTENT, Intent.CATEGORY_OPENABLE, "*/*", null);
        File notes = new File(FileJobs.photo("x.png").getParent(), "notes.txt");
        Files.writeString(notes.toPath(), "agenda");
        MsgListActivity room = FileJobs.room();

        FileJobs.plus(room, room.getString(R.string.attach_menu_file));
        // the file item asks where from: the file box or the device's files
        ListView where = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        where.performItemClick(where.getChildAt(1), 1, 1);
        Intent picker = shadowOf(room).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(room).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));

        NetJobs.waitFor("the file sent", () -> FileJobs.shown(room, "notes.txt") != null);
        assertNotNull(FileJobs.shown(room, "notes.txt").getFileData().getFileOriginalUrl());
    }
}
