package app.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;
import com.drabenia.android.brarinor.uc3.web.VoteWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** J34: the group room's vote entry opens the room's vote page, signed with a one-time token. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VoteJobTest {

    @Before
    public void setUp() throws Exception {
        ChatJobs.signIn();
    }

    @Test
    public void theVoteEntryOpensTheRoomsVotePage() throws Exception {
        MsgListActivity room = ChatJobs.open("G1");
        ChatJobs.openSideMenu(room);

        room.moreMenuLayout.voteView.performClick();
        ChatJobs.waitFor("the vote page", () -> shadowOf(room).peekNextStartedActivity() != null);
        Intent opened = shadowOf(room).getNextStartedActivity();
        assertEquals(VoteWebViewActivity.class.getName(), opened.getComponent().getClassName());
        VoteWebViewActivity page = Robolectric.buildActivity(VoteWebViewActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        String url = shadowOf(page.webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith(ChatJobs.server.host(), url.indexOf("//") + 2) && url.contains("rid%3DG1"));
    }
}
