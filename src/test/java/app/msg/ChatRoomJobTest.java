package app.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.view.MRoomListActivity;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.net.Socket;

import app.buddy3.BuddyManager;
import app.message.MsgListLauncher;
import app.message.MsgRoomManager;

/** J19: the 1:1 room opened from a buddy sends a text the server stores and echoes, and shows bob's reply. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ChatRoomJobTest {

    @Before
    public void setUp() throws Exception {
        ChatJobs.signIn();
    }

    private static MsgData shown(MsgListActivity room, String text) {
        for (MsgData m : room.msgList) {
            if (text.equals(m.getMessage())) {
                return m;
            }
        }
        return null;
    }

    @Test
    public void sendAndReceiveInARoomOpenedFromABuddy() throws Exception {
        ChatJobs.waitFor("bob in the buddy list",
                () -> BuddyManager.getInstance(ChatJobs.app()).getBuddyByID("bob@drabenia.com") != null);
        Buddy bob = BuddyManager.getInstance(ChatJobs.app()).getBuddyByID("bob@drabenia.com");
        // the chat tab brings the rooms the server keeps onto the device
        Robolectric.buildActivity(MRoomListActivity.class).setup().get().onTabSelected();
        ChatJobs.waitFor("the rooms", () -> MsgRoomManager.getInstance(ChatJobs.app()).getRoomInfo("S1") != null);
        // the buddy profile popup opens the room from the screen that shows it
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MsgListLauncher.gotoSingleMsgList(host, bob);
        Intent opened = shadowOf(host).getNextStartedActivity();
        MsgListActivity room = Robolectric.buildActivity(MsgListActivity.class, opened).setup().get();
        assertEquals("S1", room.mRoomInfo.roomIDStr);

        room.editText.setText("See you at noon");
        room.onClickSend();
        ChatJobs.waitFor("the server's echo", () -> shown(room, "See you at noon") != null
                && shown(room, "See you at noon").getMsgSeq() > 0);
        assertEquals("", room.editText.getText().toString());

        try (Socket other = ChatJobs.bob()) {
            ChatJobs.say(other, room.mRoomInfo.roomIDStr, "On my way");
            ChatJobs.waitFor("bob's message", () -> shown(room, "On my way") != null);
        }
        assertTrue(shown(room, "See you at noon").isSend());
    }

    /** A send's reply that finds a gap reads the room again: a sent line the queue has not stored yet stays. */
    @Test
    public void roomReadAgainKeepsASentLineNotStoredYet() {
        MsgRoomManager rooms = MsgRoomManager.getInstance(ChatJobs.app());
        MsgData sent = new MsgData();
        sent.setMsgSeq(9);
        rooms.getMsgList(ChatJobs.app(), "S1").add(sent);
        rooms.clearMsgDataMap("S1");
        assertTrue(rooms.getMsgList(ChatJobs.app(), "S1").contains(sent));
    }
}
