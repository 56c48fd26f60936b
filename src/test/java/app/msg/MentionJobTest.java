package app.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.msg.mention.MentionListActivity;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.net.Socket;
import java.time.Duration;

import app.mention.MentionListAdapter;
import app.net.UserPath;
import standin.StoreProbe;

/** Mentions: "@" in the input offers the room's joiners, and a line that mentions me is on my mention list. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MentionJobTest {

    @Before
    public void setUp() throws Exception {
        ChatJobs.signIn();
    }

    /** Types as the keyboard does: each character goes in at the caret. */
    static void key(MsgListActivity room, String text) {
        room.editText.requestFocus();
        for (char c : text.toCharArray()) {
            room.editText.getText().insert(room.editText.getSelectionEnd(), String.valueOf(c));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPickedJoinerIsSentAsAMention() throws Exception {
        MsgListActivity room = ChatJobs.open("G1");
        key(room, "@Bo");
        ViewGroup suggestions = room.findViewById(R.id.msg_mention_layout);
        ChatJobs.waitFor("the suggestions", () -> suggestions.isShown() && suggestions.getChildCount() > 0);
        assertEquals(1, suggestions.getChildCount());
        View bob = suggestions.getChildAt(0);
        assertEquals("Bob Lee", ((TextView) bob).getText().toString());
        bob.performClick();
        assertEquals(View.GONE, suggestions.getVisibility());
        // the user looks at the pick before typing on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        key(room, "see the draft");
        assertEquals("@Bob Lee see the draft", room.editText.getText().toString());

        room.sendButton.performClick();
        ChatJobs.waitFor("the line on the server", () -> StoreProbe.lastMessage(ChatJobs.server, "G1").contains("see the draft"));
        String kept = StoreProbe.lastMessage(ChatJobs.server, "G1");
        // bob's mention list lists the room's lines of a mention type whose content names him
        assertTrue(kept, kept.startsWith("wbml/mention\n@Bob Lee see the draft") && kept.contains("1002"));
    }

    @Test
    public void aPastedAtSignTakesTypingBeforeIt() throws Exception {
        MsgListActivity room = ChatJobs.open("G1");
        // a paste puts the whole text in at once; then the user moves the caret before the "@" and types
        UserPath.type(room.editText, "hi @Bob");
        room.editText.setSelection(3);
        key(room, "and ");
        assertEquals("hi and @Bob", room.editText.getText().toString());
    }

    @Test
    public void theMentionListShowsAMessageThatMentionsMe() throws Exception {
        MsgListActivity room = ChatJobs.open("G1");
        try (Socket bob = ChatJobs.bob()) {
            ChatJobs.say(bob, "G1", "wbml/mention", "@Alice see the draft",
                    "{\"ct\":[{\"type\":\"cmn\",\"offset\":0,\"length\":6,\"cmn\":\"1001\"}]}");
            ChatJobs.waitFor("the line on the server", () -> StoreProbe.lastMessage(ChatJobs.server, "G1").contains("@Alice see the draft"));
        }
        ChatJobs.openSideMenu(room);
        MentionListActivity list = UserPath.tap(room, room.moreMenuLayout.mentionView);
        ChatJobs.waitFor("the mention", () -> list.getBinding().viewMentionList.getAdapter().getItemCount() > 0);
        // the room picker offers no add-friend button here: nothing on this screen uses it
        assertFalse(list.findViewById(R.id.btn_invite).isShown());
        MentionListAdapter adapter = (MentionListAdapter) list.getBinding().viewMentionList.getAdapter();
        assertEquals("@Alice see the draft", adapter.getCurrentList().get(0).getMessage());
        // the list draws the line: its sender's picture and name, its words and time
        ChatJobs.waitFor("the mention's row", () -> list.getBinding().viewMentionList.getChildCount() > 0);
        View row = list.getBinding().viewMentionList.getChildAt(0);
        UserPath.seen(row.findViewById(R.id.msg_recv_profile_image));
        UserPath.seen(row.findViewById(R.id.msg_recv_msg_time));
        assertEquals("Bob Lee", UserPath.seen((TextView) row.findViewById(R.id.textFriendName)).getText().toString());
        assertEquals("@Alice see the draft", UserPath.seen((TextView) row.findViewById(R.id.receive_message)).getText().toString());
    }
}
