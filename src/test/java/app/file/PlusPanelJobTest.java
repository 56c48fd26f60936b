/*
 * Checks the room's plus panel items through their effects. The bomb item is judged by the lines
 * the test server stores, through kept. With the caution mark and the AI switch on, it is judged
 * by the send button's drawable states. The vote item is judged by the URL its page is started
 * with. The contact item is judged by the card it sends: the in-file Contacts provider answers one
 * lookup row and serves a vCard. The video album test fills the shared static
 * FileJobs.Pictures.rows and walks the album screens. It then reuses card and sends typed lines to
 * check that each new line ends up visible at the list's end.
 */
package app.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.ContactsContract;
import android.widget.ListView;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;
import com.drabenia.android.brarinor.uc3.msg.view.MsgSendButton;
import com.drabenia.android.brarinor.uc3.web.VoteWebViewActivity;
import com.drabenia.android.brarinor.uclib.image.gallery.GalleryItemListActivity;
import com.drabenia.android.brarinor.uclib.image.gallery.NewGalleryGroupListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.msg.ChatJobs;
import app.net.NetJobs;
import app.net.UserPath;
import standin.StoreProbe;

/**
 * The room's plus panel. Its items open their screens (video album, contact, vote) and its bomb
 * item switches bomb mode.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PlusPanelJobTest {

    /** The device's contacts: one contact, whose card the contacts app exports. */
    public static final class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores every argument and always returns one row, lookup key "dana" with display name
         * "Dana Lee". This matches the lookup URI that card hands back as the pick result.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {ContactsContract.Contacts.LOOKUP_KEY, ContactsContract.Contacts.DISPLAY_NAME});
            cursor.addRow(new Object[] {"dana", "Dana Lee"});
            return cursor;
        }
        /**
         * Ignores uri and mode. Each call writes a fresh temp vCard and returns a read-only
         * descriptor over the whole file from offset 0.
         */
        @Override public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
            try {
                File card = File.createTempFile("card", ".vcf");
                Files.writeString(card.toPath(), "BEGIN:VCARD\r\nVERSION:3.0\r\nFN:Dana Lee\r\nTEL:+82101234567\r\nEND:VCARD\r\n");
                return new AssetFileDescriptor(ParcelFileDescriptor.open(card, ParcelFileDescriptor.MODE_READ_ONLY), 0, card.length());
            } catch (java.io.IOException e) {
                // IOException is rethrown as FileNotFoundException, the only checked exception
                // this override declares.
                throw new FileNotFoundException(e.getMessage());
            }
        }
        /**
         * The remaining operations do nothing: no type, no inserted row, and zero rows deleted or
         * updated.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Reads every message string the test server keeps for the room. A match must start with the
     * kind and a space and contain the text. So kind "wbml" rejects "bomb/wbml Plain again",
     * because that line starts with "bomb/", not "wbml ".
     */
    private static boolean kept(String roomId, String kind, String text) {
        List<String> messages = StoreProbe.messages(NetJobs.server, roomId);
        return messages.stream().anyMatch(m -> m.startsWith(kind + " ") && m.contains(text));
    }

    @Test
    public void bombItemSendsTheNextTextAsABombUntilSwitchedOff() throws Exception {
        FileJobs.signIn();
        MsgListActivity room = FileJobs.room();

        FileJobs.plus(room, room.getString(R.string.menu_bomb));
        UserPath.type(room.findViewById(R.id.msg_input), "Burn after reading");
        room.findViewById(R.id.msg_send).performClick();
        // Polls until the server holds the text under the bomb kind.
        NetJobs.waitFor("the bomb line on the server", () -> kept("S1", "bomb/wbml", "Burn after reading"));

        // a second tap on the item switches it off
        FileJobs.plus(room, room.getString(R.string.menu_bomb));
        UserPath.type(room.findViewById(R.id.msg_input), "Plain again");
        room.findViewById(R.id.msg_send).performClick();
        // Through kept's prefix rule, only an unflagged wbml line with this text passes, which
        // shows the second tap turned bomb mode off.
        NetJobs.waitFor("the plain line on the server", () -> kept("S1", "wbml", "Plain again"));
    }

    /** The bomb item switches on in a room marked with caution, its AI switch on: the send button shows all three. */
    @Test
    public void bombItemInACautionRoomWithTheAiSwitchOn() throws Exception {
        FileJobs.signIn();
        MsgListActivity room = ChatJobs.open("G1");
        ChatJobs.openSideMenu(room);
        room.moreMenuLayout.cautionView.performClick();
        // Waits for the room's cautionMode field to turn true before the AI toggle and the bomb
        // item are tapped.
        NetJobs.waitFor("the caution mark", () -> room.cautionMode);
        room.findViewById(R.id.msg_ai_toggle).performClick();

        FileJobs.plus(room, room.getString(R.string.menu_bomb));
        assertTrue(room.isFlagOn());
        // The drawable state is an int array of state attributes, boxed into a list for
        // containsAll. The list is also the failure message, so it prints the states actually
        // present.
        List<Integer> state = Arrays.stream(room.sendButton2.getDrawableState()).boxed().toList();
        assertTrue(state.toString(), state.containsAll(List.of(MsgSendButton.bombStateDrawableState[0],
                MsgSendButton.cautionStateDrawableState[0], MsgSendButton.chatGptStateDrawableState[0])));
    }

    @Test
    public void voteItemOpensTheVoteCreatePage() throws Exception {
        FileJobs.signIn();
        MsgListActivity room = ChatJobs.open("G1");

        FileJobs.plus(room, room.getString(R.string.attach_menu_vote));
        // the page is signed with a one-time token the server gives first
        VoteWebViewActivity page = UserPath.next(room);
        String url = page.getIntent().getStringExtra("URL");
        // The room id is accepted either percent-encoded (rid%3DG1) or plain (rid=G1). The URL
        // must also contain "G239" as written.
        assertTrue(url, url.contains("G239") && (url.contains("rid%3DG1") || url.contains("rid=G1")));
    }

    @Test
    public void contactPickedInTheContactsAppIsSentAsACard() throws Exception {
        FileJobs.signIn();
        // The card steps are a helper so the video test can send a card after its video.
        card(FileJobs.room());
    }

    /** Plus, Contact: the contacts app picks Dana, whose card is sent. */
    private static void card(MsgListActivity room) throws Exception {
        // Called before the tap with ACTION_PICK and the content scheme, matching the pick intent
        // that is read back below.
        FileJobs.deviceApp(Intent.ACTION_PICK, null, null, "content");
        // Resolves the contacts authority to the Contacts class above, so the returned lookup URI
        // is answered by its query and openAssetFile.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        FileJobs.plus(room, room.getString(R.string.attach_menu_contact));
        // Takes the started pick intent off the room's queue. receiveResult then answers it with
        // RESULT_OK and the lookup URI ending in "dana".
        Intent pick = shadowOf(room).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(room).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, "dana")));

        // The expected name is the display name plus ".vcf".
        NetJobs.waitFor("the card sent", () -> FileJobs.shown(room, "Dana Lee.vcf") != null);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text takes its real width, so a typed line wraps in the input
    public void videoPickedInAVideoAlbumIsSent() throws Exception {
        FileJobs.signIn();
        // The clip is placed in the same directory as the photo helper's file and filled with 4096
        // zero bytes.
        File clip = new File(FileJobs.photo("x.png").getParent(), "trip.mp4");
        Files.write(clip.toPath(), new byte[4096]);
        // One row for the clip, with its path and length. The album list and the video grid
        // therefore each wait for exactly one child.
        FileJobs.Pictures.rows = new Object[][] {{1L, clip.getPath(), clip.length(), 5L, "Movies"}};
        Robolectric.setupContentProvider(FileJobs.Pictures.class, "media");
        // a phone under a finger is in touch mode, where a list's data change drops a jump not yet laid out
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        MsgListActivity room = ChatJobs.open("G1");

        FileJobs.plus(room, room.getString(R.string.attach_menu_video_album));
        NewGalleryGroupListActivity albums = UserPath.next(room);
        ListView list = albums.getBinding().listGallery;
        FileJobs.waitFor("the video album", () -> list.getChildCount() == 1);
        // Lets one second of main-looper time pass before the album is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        GalleryItemListActivity videos = UserPath.next(albums);
        FileJobs.waitFor("the album's video", () -> videos.recyclerView.getChildCount() == 1);
        videos.recyclerView.getChildAt(0).performClick();
        // Clicks the view gallery_gudie_to_allsetting after the video is picked. The screens are
        // then backed out innermost first: videos, albums, then the room.
        videos.findViewById(R.id.gallery_gudie_to_allsetting).performClick();
        FileJobs.back(videos, albums);
        FileJobs.back(albums, room);

        NetJobs.waitFor("the video sent", () -> FileJobs.shown(room, "trip.mp4") != null);

        // a card sent after it shows at the list's end
        card(room);
        ListView lines = room.listView;
        // The last non-footer row must be visible. For example, with 12 rows including one footer,
        // the last visible position must be at least 10.
        FileJobs.waitFor("the card's line on screen", () -> lines.getLastVisiblePosition() >= lines.getCount() - 1 - lines.getFooterViewsCount());

        // lines typed after it show at the end too, though the list shrinks as the input grows and grows back as it clears
        for (String text : new String[] {"Ferry leaves 6:40 from dock B", "Bring the tide table and two thermoses"}) {
            ChatJobs.send(room, text);
            // All three conditions are polled in one predicate, so they must hold at once: the
            // server keeps the line unflagged, it is the last entry in msgList, and the list shows
            // its end.
            FileJobs.waitFor("\"" + text + "\" sent, the last line on screen", () -> kept("G1", "wbml", text)
                    && text.equals(room.msgList.get(room.msgList.size() - 1).getMessage())
                    && lines.getLastVisiblePosition() >= lines.getCount() - 1 - lines.getFooterViewsCount());
        }
    }
}
