package app.msg;

import static org.junit.Assert.assertEquals;

import com.drabenia.android.brarinor.uc3.msg.mention.MentionListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.net.Socket;

import app.mention.MentionListAdapter;

/** J32: a message in which bob mentions alice is listed on her mention list. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MentionJobTest {

    @Before
    public void setUp() throws Exception {
        ChatJobs.signIn();
    }

    @Test
    public void theMentionListShowsAMessageThatMentionsMe() throws Exception {
        try (Socket bob = ChatJobs.bob()) {
            ChatJobs.say(bob, "G1", "wbml/mention", "@Alice see the draft",
                    "{\"ct\":[{\"type\":\"cmn\",\"offset\":0,\"length\":6,\"cmn\":\"1001\"}]}");
            Thread.sleep(300);
        }
        MentionListActivity list = Robolectric.buildActivity(MentionListActivity.class).setup().get();
        ChatJobs.waitFor("the mention", () -> list.getBinding().viewMentionList.getAdapter().getItemCount() > 0);
        MentionListAdapter adapter = (MentionListAdapter) list.getBinding().viewMentionList.getAdapter();
        assertEquals("@Alice see the draft", adapter.getCurrentList().get(0).getMessage());
    }
}
