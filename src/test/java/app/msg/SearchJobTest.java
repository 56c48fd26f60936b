package app.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.LocalActivityManager;
import android.app.ProgressDialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.msg.data.MsgRoomData;
import com.drabenia.android.brarinor.uc3.msg.search.outside.MRoomSearchActivity;
import com.drabenia.android.brarinor.uc3.msg.search.outside.MRoomSearchMsgActivity;
import com.drabenia.android.brarinor.uc3.msg.view.MRoomListActivity;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.net.Socket;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.net.UserPath;
import roomsearch.SearchMsgActivityHost;

/** The chat tab's search finds a word in every room that holds it; the room's own search finds its line. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SearchJobTest {

    @Before
    public void setUp() throws Exception {
        ChatJobs.signIn();
    }

    /** The search screen's message tab. */
    private static MRoomSearchMsgActivity page(MRoomSearchActivity search) {
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchMsgActivityHost) {
                LocalActivityManager pages = ((SearchMsgActivityHost) f).localActivityManager;
                return (MRoomSearchMsgActivity) pages.getActivity(SearchMsgActivityHost.class.getSimpleName());
            }
        }
        return null;
    }

    /** The rooms the search screen's message tab lists. */
    private static Set<String> found(MRoomSearchActivity search) {
        Set<String> rooms = new HashSet<>();
        MRoomSearchMsgActivity page = page(search);
        ListAdapter list = page == null ? null : page.listView.getAdapter();
        for (int i = 0; list != null && i < list.getCount(); i++) {
            rooms.add(((MsgRoomData) list.getItem(i)).mRoomIDText);
        }
        return rooms;
    }

    @Test
    public void theChatTabsSearchFindsTheWordInEachRoom() throws Exception {
        try (Socket bob = ChatJobs.bob()) {
            ChatJobs.say(bob, "G1", "Lunch at noon?");
            ChatJobs.waitFor("bob's line kept", () -> standin.RoomProbe.texts(ChatJobs.server, "G1").contains("Lunch at noon?"));
        }
        MRoomListActivity tab = ChatJobs.chatTab("G1");
        MRoomSearchActivity search = UserPath.tap(tab, tab.titleLayout.getSearchBar());
        UserPath.type(search.searchEditText, "noon");
        search.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ChatJobs.waitFor("the rooms with the word", () -> found(search).size() >= 2);
        assertEquals(Set.of("S1", "G1"), found(search));
    }

    /** Whether the room's row of the line with this text shows. */
    private static boolean rowShown(MsgListActivity room, String text) {
        View row = ChatJobs.shown(room.getWindow().getDecorView(), R.id.message_text, m -> text.equals(m.getMessage()));
        return row != null && row.getHeight() > 0;
    }

    @Test
    public void searchingTheRoomFindsTheLineWithTheWord() throws Exception {
        try (Socket bob = ChatJobs.bob()) {
            for (int i = 1; i <= 15; i++) {
                ChatJobs.say(bob, "G1", "Filler " + i);
            }
            ChatJobs.say(bob, "G1", "The second draft is out.");
            ChatJobs.waitFor("bob's lines kept", () -> standin.RoomProbe.texts(ChatJobs.server, "G1").size() == 17);
        }
        // a phone under a finger is in touch mode, where the list's first layout keeps the end it was set to
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        MsgListActivity room = ChatJobs.open("G1");
        ChatJobs.waitFor("the room's lines", () -> room.msgList.size() == 17 && rowShown(room, "The second draft is out."));
        long draft = room.msgList.get(0).getMsgSeq();
        long second = room.msgList.get(16).getMsgSeq();
        assertTrue(!rowShown(room, "The draft is ready."));

        room.titleLayout.searchMenuButton.performClick();
        assertTrue(room.titleLayout.isHeaderSearchMode());
        UserPath.type(room.titleLayout.searchEditText, "draft");
        room.titleLayout.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // the room says it is searching until the lines are found
        Dialog searching = ShadowDialog.getLatestDialog();
        assertTrue(searching instanceof ProgressDialog && searching.isShowing());
        ChatJobs.waitFor("the found lines", () -> !room.searchResultSeqs.isEmpty());
        ChatJobs.waitFor("the searching dialog closed", () -> !searching.isShowing());
        assertEquals(List.of(draft, second), room.searchResultSeqs);
        assertEquals(second, room.lastLineSeq);

        // the search bar's up and down move the list between the found lines
        View up = UserPath.seen(room.findViewById(R.id.msg_search_up));
        View down = UserPath.seen(room.findViewById(R.id.msg_search_down));
        assertTrue(up.isEnabled() && !down.isEnabled());
        up.performClick();
        ChatJobs.waitFor("the line found before it", () -> rowShown(room, "The draft is ready."));
        assertEquals(draft, room.lastLineSeq);
        assertTrue(!rowShown(room, "The second draft is out.") && !up.isEnabled() && down.isEnabled());
        // a line bob writes meanwhile comes at the list's end; the found line stays shown
        try (Socket bob = ChatJobs.bob()) {
            ChatJobs.say(bob, "G1", "Printer fixed");
            ChatJobs.waitFor("bob's line laid out in the list", () -> room.msgList.size() == 18 && !room.listView.isLayoutRequested());
        }
        assertTrue(rowShown(room, "The draft is ready."));
        down.performClick();
        ChatJobs.waitFor("the newest found line again", () -> rowShown(room, "The second draft is out."));
        assertEquals(second, room.lastLineSeq);
        assertTrue(!rowShown(room, "The draft is ready."));
    }

    /**
     * The chat tab's search opens a long room (bob wrote it while alice was away) at its newest
     * page; a scroll to the list's top brings the lines before it, above the line it showed first.
     */
    @Test
    public void aRoomOpenedFromTheSearchLoadsItsEarlierLinesAtTheTop() throws Exception {
        ChatJobs.awayWhileBobWrites("S1", 25);
        MRoomListActivity tab = ChatJobs.chatTab("S1");
        MRoomSearchActivity search = UserPath.tap(tab, tab.titleLayout.getSearchBar());
        UserPath.type(search.searchEditText, "Line 25");
        search.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ChatJobs.waitFor("the room with the words", () -> found(search).contains("S1"));
        ListView rooms = page(search).listView;
        int at = 0;
        while (!"S1".equals(((MsgRoomData) rooms.getAdapter().getItem(at)).mRoomIDText)) {
            at++;
        }
        rooms.performItemClick(rooms.getAdapter().getView(at, null, rooms), at, rooms.getItemIdAtPosition(at));
        MsgListActivity room = UserPath.next(search);

        // the page up to the room's last line: bob's lines from "Line 6"
        ChatJobs.waitFor("the room's newest page", () -> room.msgList.size() == 20);
        assertEquals("Line 6", room.msgList.get(0).getMessage());
        assertEquals("Line 25", room.msgList.get(19).getMessage());

        // the user scrolls the list to its top (again, should an answer that came then move it to its end)
        ChatJobs.waitFor("the lines before the page", () -> {
            if (room.msgList.size() == 20 && room.listView.getFirstVisiblePosition() > room.listView.getHeaderViewsCount()) {
                room.listView.setSelection(0);
            }
            return room.msgList.size() == 27;
        });
        assertEquals("Hi Alice, lunch today?", room.msgList.get(0).getMessage());
        assertEquals("Line 6", room.msgList.get(7).getMessage());
        // the line first shown before stays where the user was, the earlier ones above it
        ChatJobs.waitFor("the list kept at that line", () -> room.listView.getFirstVisiblePosition() == room.listView.getHeaderViewsCount() + 7);
    }
}
