package app.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.dialog.ChatGptAgreeDialog;
import app.message.MsgUtil;
import app.message.MsgWgetReplies;
import app.net.NetJobs;
import app.prefs.ChatGptConfig;
import standin.StoreProbe;

/**
 * J37: in the AI bot's room a message goes out addressed to the bot, and the bot's reply shows, quoting it;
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
        ChatJobs.loadRooms("S2");
        ChatJobs.waitFor("the bot's configuration", () -> ChatGptConfig.getChatGpt(ChatJobs.app()) != null);
        MsgListActivity room = ChatJobs.open("S2");
        assertTrue(room.mRoomInfo.isChatGptRoom);

        room.editText.setText("What is the capital of France?");
        room.onClickSend();
        ChatJobs.waitFor("the bot's reply", () -> reply(room) != null);
        MsgData reply = reply(room);
        assertEquals("You wrote: What is the capital of France?", reply.getMessage());
        assertEquals("AI Bot", MsgUtil.getSenderName(ChatJobs.app(), reply));
        assertEquals("What is the capital of France?", reply.getChatGptReplyData().get(1).message);
    }

    private static MsgData shown(MsgListActivity room, String prefix) {
        for (MsgData m : room.msgList) {
            if (m.getMessage() != null && m.getMessage().startsWith(prefix)) {
                return m;
            }
        }
        return null;
    }

    @Test
    public void consentGivenInTheRoomBringsTheBotsGuide() throws Exception {
        ChatJobs.loadRooms("S2");
        ChatJobs.waitFor("the bot's configuration", () -> ChatGptConfig.getChatGpt(ChatJobs.app()) != null);
        MsgListActivity room = ChatJobs.open("S2");
        // the consent check of the room: its profile request, marked as the room's (the flag the dialog clears)
        MsgListActivity.isRequestProfileChatGpt = true;
        Intent ask = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_SETTING");
        ask.putExtra("ACTION_COMMAND", "GET_PROFILE_MSG");
        ask.putExtra("IS_AUTO_LOGIN", false);
        LocalBroadcastManager.getInstance(ChatJobs.app()).sendBroadcast(ask);
        ChatJobs.waitFor("the consent dialog", () -> ShadowDialog.getLatestDialog() instanceof ChatGptAgreeDialog
                && ShadowDialog.getLatestDialog().isShowing());

        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(2131296538).performClick();
        ChatJobs.waitFor("the bot's guide", () -> shown(room, "Hello, I am AI Bot.") != null);
        ChatJobs.waitFor("the attach menu", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return room.findViewById(R.id.msg_plus_panel).getVisibility() == View.VISIBLE;
        });
        assertTrue(StoreProbe.chatGptAgree(ChatJobs.server, "alice@drabenia.com"));
        assertTrue(!consent.isShowing() && !MsgListActivity.isRequestProfileChatGpt);
    }
}
