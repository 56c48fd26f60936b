package app.msg;

import static org.junit.Assert.assertEquals;

import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.List;

import app.message.MsgRoomManager;

/** J35: searching inside the group room finds the line the server holds with the word. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SearchJobTest {

    @Before
    public void setUp() throws Exception {
        ChatJobs.signIn();
    }

    @Test
    public void searchingTheRoomFindsTheLineWithTheWord() throws Exception {
        long draft = MsgRoomManager.getInstance(ChatJobs.app()).getRoomInfo("G1").getLineSeq();
        MsgListActivity room = ChatJobs.open("G1");

        room.mSearchHelper.showSearchView();
        room.titleLayout.searchEditText.setText("draft");
        room.mSearchHelper.startSearchMsg();
        ChatJobs.waitFor("the found lines", () -> !room.searchResultSeqs.isEmpty());
        assertEquals(List.of(draft), room.searchResultSeqs);
    }
}
