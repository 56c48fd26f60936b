package app.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.fileviewer.FileListViewerActivity;
import com.drabenia.android.brarinor.uc3.fileviewer.MsgFileBoxActivity;
import com.drabenia.android.brarinor.uc3.fileviewer.data.ViewerData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgFileData;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.fileviewer.ImageViewerViewHolder;
import app.message.FileUtils;
import app.storage.BrariNorPaths;
import app.storage.DownloadConnection;
import app.msg.ChatJobs;
import app.net.NetJobs;
import app.net.UserPath;
import standin.StoreProbe;

/** Files bob sends show in the room; a file is saved from the file server, a photo opens in the file viewer. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReceiveFileJobTest {

    @Test
    public void receivedFileIsSavedAndPhotoOpens() throws Exception {
        FileJobs.signIn();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(VoiceMessageJobTest.MediaStoreStandIn.class, MediaStore.AUTHORITY);
        MsgListActivity room = FileJobs.room();
        String report = StoreProbe.upload(NetJobs.server, "report.txt", "text/plain", "Q3 numbers".getBytes(StandardCharsets.UTF_8));
        FileJobs.bobSendsFile("S1", "report.txt", StoreProbe.fileContent(NetJobs.server, report));
        NetJobs.waitFor("bob's file", () -> FileJobs.shown(room, "report.txt") != null);

        // a tap on the file's line opens its menu: save
        MsgData file = FileJobs.shown(room, "report.txt");
        // the line, not saved yet, offers Save under its bubble
        View line = FileJobs.line(room, FileJobs.rowView(room, file, R.id.balloon_container));
        assertEquals("Save", ((TextView) UserPath.seen(line.findViewById(R.id.msg_recv_transfer_file_text))).getText().toString());
        FileJobs.rowView(room, file, R.id.balloon_container).performClick();
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        menu.performItemClick(null, 0, 0);
        NetJobs.waitFor("the download", () -> file.getFileData().getFileTransType() == 257);

        // a tap on the photo's line opens it in the viewer
        // bob's phone put up the photo with its size and sends it without words, as a phone sends a photo
        String photo = StoreProbe.upload(NetJobs.server, "view.png", "image/png", Files.readAllBytes(FileJobs.photo("view.png").toPath()), 40, 30);
        FileJobs.bobSendsFile("S1", "", StoreProbe.fileContent(NetJobs.server, photo));
        NetJobs.waitFor("bob's photo", () -> FileJobs.shown(room, "view.png") != null);
        // the line draws the photo, not a file card
        ImageView thumb = (ImageView) UserPath.seen(FileJobs.rowView(room, FileJobs.shown(room, "view.png"), R.id.image_view_thumbnail));
        FileJobs.waitFor("the photo's thumbnail", () -> thumb.getDrawable() != null);
        FileJobs.withinLine(room, thumb, R.id.layout_send_msg_info_other);
        // bob sends a second photo after it
        String next = StoreProbe.upload(NetJobs.server, "next.png", "image/png", Files.readAllBytes(FileJobs.photo("next.png").toPath()), 40, 30);
        FileJobs.bobSendsFile("S1", "", StoreProbe.fileContent(NetJobs.server, next));
        NetJobs.waitFor("bob's second photo", () -> FileJobs.shown(room, "next.png") != null);
        FileListViewerActivity viewer = UserPath.tap(room, FileJobs.rowView(room, FileJobs.shown(room, "view.png"), R.id.balloon_container));
        NetJobs.waitFor("the photo in the viewer", () -> viewer.mFileViewerAdapter != null && viewer.mFileViewerAdapter.getCount() > 0);
        // the viewer names the photo's sender
        NetJobs.waitFor("the sender's name", () -> viewer.mSenderNameText.getText().length() > 0);
        assertEquals("Bob Lee", viewer.mSenderNameText.getText().toString());
        // the page has the screen, the bar under it its words
        assertTrue(viewer.findViewById(R.id.viewer_pager).getHeight() > 0);
        UserPath.seen(viewer.findViewById(R.id.file_share));
        // the photo is fetched from the file server and shown on its page
        ImageView picture = viewer.findViewById(R.id.qk);
        FileJobs.waitFor("the picture", () -> picture.isShown() && picture.getDrawable() != null);
        // the next photo's page, beside it, shows that photo's own picture (its thumbnail), not a file icon
        int first = viewer.mPager.getCurrentItem();
        ImageViewerViewHolder nextPage = viewer.mFileViewerAdapter.viewHolders.get(first + 1);
        FileJobs.waitFor("the next page's picture", () -> nextPage.mImageView.getVisibility() == View.VISIBLE && nextPage.mImageView.getDrawable() != null);
        assertEquals(View.GONE, nextPage.mFirstIcon.getVisibility());
        // a swipe to the left brings it: its photo is fetched and shown on its page
        FileJobs.swipe(viewer.mPager);
        ViewerData nextPhoto = viewer.mFileViewerAdapter.getFileItem(first + 1);
        assertEquals("next.png", nextPhoto.fileName);
        FileJobs.waitFor("the next photo", () -> {
            UserPath.frame(viewer);
            return viewer.mPager.getCurrentItem() == first + 1 && nextPhoto.fileTransType == 257;
        });
        assertEquals(40, UserPath.seen(nextPage.mImageView).getDrawable().getIntrinsicWidth());

        // a file not saved yet, opened from the room's file box: a tap on its page's file icon fetches it
        String notes = StoreProbe.upload(NetJobs.server, "notes.txt", "text/plain", "draft".getBytes(StandardCharsets.UTF_8));
        FileJobs.bobSendsFile("S1", "notes.txt", StoreProbe.fileContent(NetJobs.server, notes));
        NetJobs.waitFor("bob's notes", () -> FileJobs.shown(room, "notes.txt") != null);
        ChatJobs.openSideMenu(room);
        MsgFileBoxActivity box = UserPath.tap(room, room.moreMenuLayout.fileBoxView);
        GridView grid = box.findViewById(R.id.file_list_grid_view);
        FileJobs.waitFor("the file box", () -> grid.getChildCount() > 0);
        assertEquals("notes.txt", ((TextView) grid.getChildAt(0).findViewById(R.id.txtFileName)).getText().toString());
        FileListViewerActivity files = UserPath.tap(box, grid.getChildAt(0).findViewById(R.id.frmContainer));
        ViewerData data = files.mFileViewerAdapter.getFileItem(files.mPager.getCurrentItem());
        // its save button is read out as Save; the bar's first button, which saves the page's file (DeleteConfirmListener), reads Save
        assertEquals("Save", files.mFileViewerAdapter.viewHolders.get(files.mPager.getCurrentItem()).mCancelButton.getContentDescription().toString());
        assertEquals("Save", ((TextView) UserPath.seen(files.findViewById(R.id.goto_open))).getText().toString());
        UserPath.seen(files.mFileViewerAdapter.viewHolders.get(files.mPager.getCurrentItem()).mFirstIcon).performClick();
        FileJobs.waitFor("the file fetched", () -> data.fileTransType == 257);
        // the fetched file's icon asks an app to open it, with no warning
        FileJobs.deviceApp(Intent.ACTION_VIEW, null, "text/plain", null);
        Dialog warned = ShadowDialog.getLatestDialog();
        shadowOf(NetJobs.app()).clearNextStartedActivities();
        int toasts = ShadowToast.shownToastCount();
        UserPath.seen(files.mFileViewerAdapter.viewHolders.get(files.mPager.getCurrentItem()).mFirstIcon).performClick();
        FileJobs.waitFor("the file opened", () -> shadowOf(NetJobs.app()).peekNextStartedActivity() != null);
        Intent open = shadowOf(NetJobs.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("text/plain", open.getType());
        try (InputStream saved = NetJobs.app().getContentResolver().openInputStream(open.getData())) {
            assertEquals("draft", new String(saved.readAllBytes(), StandardCharsets.UTF_8));
        }
        assertSame(warned, ShadowDialog.getLatestDialog());
        // and no toast says that no app can open it
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    /** A save cut off after its first bytes is saved whole the next time (the file server sends the whole file). */
    @Test
    public void cutOffSaveIsSavedWhole() throws Exception {
        FileJobs.signIn();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(VoiceMessageJobTest.MediaStoreStandIn.class, MediaStore.AUTHORITY);
        MsgListActivity room = FileJobs.room();
        String report = StoreProbe.upload(NetJobs.server, "report.txt", "text/plain", "Q3 numbers".getBytes(StandardCharsets.UTF_8));
        FileJobs.bobSendsFile("S1", "report.txt", StoreProbe.fileContent(NetJobs.server, report));
        NetJobs.waitFor("bob's file", () -> FileJobs.shown(room, "report.txt") != null);
        MsgData file = FileJobs.shown(room, "report.txt");
        File part = new File(DownloadConnection.getDownloadPath("report.txt", true), FileUtils.getReplaceFileName("report.txt") + "." + file.getFileData().getFileKey());
        Files.write(part.toPath(), "Q3 ".getBytes(StandardCharsets.UTF_8));
        FileJobs.rowView(room, file, R.id.balloon_container).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        NetJobs.waitFor("the download", () -> file.getFileData().getFileTransType() == 257);
    }

    /** A file without an extension whose name is already saved gets the next free name. */
    @Test
    public void aSavedNameWithoutExtensionGetsTheNextFreeName() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MsgFileData data = new MsgFileData();
        data.setFileName("LICENSE");
        File saved = new File(BrariNorPaths.getDownloadDirectory("LICENSE", null) + FileUtils.getReplaceFileName("LICENSE"));
        saved.getParentFile().mkdirs();
        Files.write(saved.toPath(), "terms".getBytes(StandardCharsets.UTF_8));
        assertEquals("LICENSE (1)", data.checkExistFileData(data).getFileName());
    }
}
