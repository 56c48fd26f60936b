/*
 * Checks the group room's vote paths: a vote card sent by a second user in room G1, a line
 * carrying two votes, and the vote entry in the room's side menu. The first and last tests read
 * the URL the vote page's web view last loaded and require the server's host right after the
 * scheme, with the vote ID or room ID URL-encoded in it. Each test signs in first, opens G1, and
 * drives taps either through the shown views or through the intent Robolectric recorded for the
 * started activity.
 */
package app.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.drabenia.android.brarinor.R;

import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;
import com.drabenia.android.brarinor.uc3.web.VoteWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.net.Socket;
import java.time.Duration;

import app.net.UserPath;

/** The group room's votes (its side menu's vote entry, a vote card in the chat) open on the vote page, signed with a one-time token. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VoteJobTest {

    @Before
    public void setUp() throws Exception {
        ChatJobs.signIn();
    }

    /** Bob's vote in the room shows as a vote card; a tap on it opens that vote's page. */
    @Test
    public void aTappedVoteRowOpensItsVotePage() throws Exception {
        MsgListActivity room = ChatJobs.open("G1");
        VoteWebViewActivity page;
        try (Socket other = ChatJobs.bob()) {
            // One ct entry carries the vote's info (title, vote_id 77, type, end flag) and a
            // notice; the card's primary text comes from info's title.
            ChatJobs.say(other, "G1", "vote", "Lunch place?", "{\"ct\":[{\"ver\":\"1\",\"info\":{\"title\":\"Lunch place?\",\"vote_id\":\"77\","
                    + "\"vote_type\":\"1\",\"end_yn\":\"Y\"},\"notice\":{\"sender_name\":\"Bob Lee\",\"mesg\":\"New vote\"}}]}");
            // The card is found by its bubble layout and the line's text, which here is the same
            // as the vote's title.
            View card = ChatJobs.row(room, R.id.media_bubble_layout, "Lunch place?");
            assertEquals("Lunch place?", UserPath.seen((TextView) card.findViewById(R.id.primary_text)).getText().toString());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the card's tap waits a second after the last one
            // The page is kept outside the try so its URL is read after the second user's socket
            // has closed.
            page = UserPath.tap(room, card);
        }
        // The 100 ms of looper time lets the page start loading its URL.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        String url = shadowOf(page.webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith(ChatJobs.server.host(), url.indexOf("//") + 2) && url.contains("vote_id%3D77"));
    }

    /** A line that carries two votes shows the first vote's title, not the second's. */
    @Test
    public void aLineOfTwoVotesShowsItsFirstVote() throws Exception {
        MsgListActivity room = ChatJobs.open("G1");
        try (Socket other = ChatJobs.bob()) {
            String notice = "\"notice\":{\"sender_name\":\"Bob Lee\",\"mesg\":\"New vote\"}";
            // Two ct entries with vote IDs 78 and 79 share the same notice, so only their titles
            // tell them apart; the line's own text is "Two votes".
            ChatJobs.say(other, "G1", "vote", "Two votes", "{\"ct\":[{\"ver\":\"1\",\"info\":{\"title\":\"Lunch place?\",\"vote_id\":\"78\","
                    + "\"vote_type\":\"1\",\"end_yn\":\"Y\"}," + notice + "},{\"ver\":\"1\",\"info\":{\"title\":\"Dinner place?\","
                    + "\"vote_id\":\"79\",\"vote_type\":\"1\",\"end_yn\":\"Y\"}," + notice + "}]}");
            View card = ChatJobs.row(room, R.id.media_bubble_layout, "Two votes");
            // The card's primary text is the first entry's title, not the line text and not the
            // second entry's title.
            assertEquals("Lunch place?", UserPath.seen((TextView) card.findViewById(R.id.primary_text)).getText().toString());
        }
    }

    @Test
    public void theVoteEntryOpensTheRoomsVotePage() throws Exception {
        MsgListActivity room = ChatJobs.open("G1");
        ChatJobs.openSideMenu(room);

        // The click goes straight to the vote entry's view in the room's more-menu layout once the
        // side menu is open.
        room.moreMenuLayout.voteView.performClick();
        // Robolectric records started activities instead of launching them, so the test waits for
        // the recorded intent.
        ChatJobs.waitFor("the vote page", () -> shadowOf(room).peekNextStartedActivity() != null);
        Intent opened = shadowOf(room).getNextStartedActivity();
        assertEquals(VoteWebViewActivity.class.getName(), opened.getComponent().getClassName());
        // The page is built by hand from that recorded intent, since nothing else would create it.
        VoteWebViewActivity page = Robolectric.buildActivity(VoteWebViewActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        String url = shadowOf(page.webView).getLastLoadedUrl();
        // rid%3DG1 is the encoded rid=G1, so the page is for this room.
        assertTrue(url, url.startsWith(ChatJobs.server.host(), url.indexOf("//") + 2) && url.contains("rid%3DG1"));
    }
}
