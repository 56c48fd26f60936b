package app.msg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.drabenia.android.brarinor.uc3.msg.view.MRoomListActivity;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.List;

import app.message.MsgListLauncher;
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
        Robolectric.buildActivity(MRoomListActivity.class).setup().get().onTabSelected();
        ChatJobs.waitFor("the rooms", () -> MsgRoomManager.getInstance(ChatJobs.app()).getRoomInfo("G1") != null);
        long draft = MsgRoomManager.getInstance(ChatJobs.app()).getRoomInfo("G1").getLineSeq();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MsgListLauncher.gotoMsgList(host, "G1", false, null, null, null, 0, "");
        MsgListActivity room = Robolectric.buildActivity(MsgListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();

        room.mSearchHelper.showSearchView();
        room.titleLayout.searchEditText.setText("draft");
        room.mSearchHelper.startSearchMsg();
        ChatJobs.waitFor("the found lines", () -> !room.searchResultSeqs.isEmpty());
        assertEquals(List.of(draft), room.searchResultSeqs);
    }
}
