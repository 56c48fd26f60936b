package app.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.LocalActivityManager;
import android.app.ProgressDialog;
import android.view.inputmethod.EditorInfo;
import android.widget.ListAdapter;

import androidx.fragment.app.Fragment;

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

import java.net.Socket;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.message.MsgRoomManager;
import app.net.UserPath;
import roomsearch.SearchMsgActivityHost;

/** J35: the chat tab's search finds a word in every room that holds it; the room's own search finds its line. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SearchJobTest {

    @Before
    public void setUp() throws Exception {
        ChatJobs.signIn();
    }

    /** The rooms the search screen's message tab lists. */
    private static Set<String> found(MRoomSearchActivity search) {
        Set<String> rooms = new HashSet<>();
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchMsgActivityHost) {
                LocalActivityManager pages = ((SearchMsgActivityHost) f).localActivityManager;
                MRoomSearchMsgActivity page = (MRoomSearchMsgActivity) pages.getActivity(SearchMsgActivityHost.class.getSimpleName());
                ListAdapter list = page == null ? null : page.listView.getAdapter();
                for (int i = 0; list != null && i < list.getCount(); i++) {
                    rooms.add(((MsgRoomData) list.getItem(i)).mRoomIDText);
                }
            }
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

    @Test
    public void searchingTheRoomFindsTheLineWithTheWord() throws Exception {
        MsgListActivity room = ChatJobs.open("G1");
        long draft = MsgRoomManager.getInstance(ChatJobs.app()).getRoomInfo("G1").getLineSeq();

        room.titleLayout.searchMenuButton.performClick();
        assertTrue(room.titleLayout.isHeaderSearchMode());
        UserPath.type(room.titleLayout.searchEditText, "draft");
        room.titleLayout.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // the room says it is searching until the lines are found
        Dialog searching = ShadowDialog.getLatestDialog();
        assertTrue(searching instanceof ProgressDialog && searching.isShowing());
        ChatJobs.waitFor("the found lines", () -> !room.searchResultSeqs.isEmpty());
        assertEquals(List.of(draft), room.searchResultSeqs);
        ChatJobs.waitFor("the searching dialog closed", () -> !searching.isShowing());
    }
}
