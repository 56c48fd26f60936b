package app.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.view.MRoomListActivity;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.message.MsgUtil;
import app.message.MsgWgetReplies;
import app.net.NetJobs;
import app.prefs.ChatGptConfig;

/**
 * In the AI bot's room a message goes out addressed to the bot, and the bot's reply shows, quoting it;
 * the room's consent check (its profile answer without consent) asks for consent, which the server keeps, and
 * brings the bot's guide message.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AiBotJobTest {

    @Before
    public void setUp() throws Exception {
        // the replies' handler keeps the Application it was made with: the last test's one
        NetJobs.forget(MsgWgetReplies.class, ChatGptConfig.class);
        ChatJobs.signIn();
    }

    private static MsgData reply(MsgListActivity room) {
        for (MsgData m : room.msgList) {
            if (m.getContentType() == MsgData.MSG_CONTENT_TYPE_AICHAT_REPLY_WBML) {
                return m;
            }
        }
        return null;
    }

    @Test
    public void theBotAnswersAMessageInItsRoom() throws Exception {
        // the chat tab brings the rooms and the client configuration that names the bot
        MRoomListActivity tab = ChatJobs.chatTab("S2");
        ChatJobs.waitFor("the bot's configuration", () -> ChatGptConfig.getChatGpt(ChatJobs.app()) != null);
        // the room, opened once the bot is known, is the bot's
        MsgListActivity room = ChatJobs.open(tab, "S2");
        assertTrue(room.mRoomInfo.isChatGptRoom);

        ChatJobs.send(room, "What is the capital of France?");
        ChatJobs.waitFor("the bot's reply", () -> reply(room) != null);
        MsgData reply = reply(room);
        assertEquals("You wrote: What is the capital of France?", reply.getMessage());
        assertEquals("AI Bot", MsgUtil.getSenderName(ChatJobs.app(), reply));
        assertEquals("What is the capital of France?", reply.getChatGptReplyData().get(1).message);
    }
}
