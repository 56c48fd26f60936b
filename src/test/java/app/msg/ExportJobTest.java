/*
 * Checks that the room's backup-and-share path writes the chat to a Downloads entry and shares it.
 * `Downloads` is registered under the authority "media", so the app's MediaStore inserts, updates
 * and file opens reach it. Its two static lists are indexed together: the entry with id n is file
 * n-1 and values n-1. The test opens S1, waits for two messages, picks the second backup choice,
 * reads the file behind the chooser's stream URI, and checks its text and the pending flag.
 */
package app.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The room's side menu exports the chat to a text file in Downloads and hands it to a share chooser. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ExportJobTest {

    /** The device's media store for Downloads: each inserted entry is a file named as the entry. */
    public static final class Downloads extends ContentProvider {
        /**
         * Static so the test can read what the app's provider instance recorded; `setUp` clears
         * both lists before each test.
         */
        static final List<File> files = new ArrayList<>();
        static final List<ContentValues> entries = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return null; }
        /**
         * Builds the path under the cache dir but creates no file: it appears only when `openFile`
         * opens it with a creating mode such as "w".
         */
        @Override public Uri insert(Uri uri, ContentValues values) {
            File dir = new File(getContext().getCacheDir(), values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
            dir.mkdirs();
            files.add(new File(dir, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)));
            // The copy keeps later changes to the caller's object from altering the record.
            entries.add(new ContentValues(values));
            // The id equals the list size after adding, so ids count from 1: the first insert gets
            // 1, the second 2.
            return ContentUris.withAppendedId(uri, files.size());
        }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Id 1 maps to index 0; merging keeps earlier keys, so a later IS_PENDING value
            // overwrites only that key.
            entries.get((int) ContentUris.parseId(uri) - 1).putAll(values);
            return 1;
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // An id with no recorded file fails with the list's index error.
            return ParcelFileDescriptor.open(files.get((int) ContentUris.parseId(uri) - 1), ParcelFileDescriptor.parseMode(mode));
        }
    }

    @Before
    public void setUp() throws Exception {
        ChatJobs.signIn();
        // Clearing is needed because the static lists outlive a single test.
        Downloads.files.clear();
        Downloads.entries.clear();
        Robolectric.setupContentProvider(Downloads.class, "media");
    }

    @Test
    public void theBackupEntrySharesTheRoomsMessagesAsAFile() throws Exception {
        MsgListActivity room = ChatJobs.open("S1");
        // Two messages, so both lines checked at the end exist before export.
        ChatJobs.waitFor("the room's messages", () -> room.msgList.size() >= 2);
        ChatJobs.openSideMenu(room);

        room.moreMenuLayout.backupView.performClick();
        // the second choice: share
        assertEquals("Share by e-mail", room.moreMenuLayout.mAlertDialog.getListView().getAdapter().getItem(1).toString());
        // Position 1 with id 1 and no row view: the share choice asserted just above.
        room.moreMenuLayout.mAlertDialog.getListView().performItemClick(null, 1, 1);
        ChatJobs.waitFor("the share chooser", () -> shadowOf(room).peekNextStartedActivity() != null);

        Intent chooser = shadowOf(room).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        Uri shared = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri.class).get(0);
        assertEquals("media", shared.getAuthority());
        // The shared URI's id maps back, by the same minus-one rule, to the file the app wrote;
        // its text is read as UTF-8.
        String text = new String(Files.readAllBytes(Downloads.files.get((int) ContentUris.parseId(shared) - 1).toPath()), StandardCharsets.UTF_8);
        // the file's header names the chat and when it was saved
        assertTrue(text, text.contains("Bob Lee - chat history\r\nSaved: "));
        // Lines end in CRLF, and the sender's name is separated from the text by two spaces, a
        // colon and two spaces.
        assertTrue(text, text.contains("Bob Lee  :  Hi Alice, lunch today?\r\n"));
        assertTrue(text, text.contains("Sure, at noon.\r\n"));
        // The first entry's IS_PENDING reads 0 only if an update set it after the insert.
        assertEquals(0, (int) Downloads.entries.get(0).getAsInteger(MediaStore.MediaColumns.IS_PENDING));
    }
}
