/*
 * Checks that a leftward swipe on another member's line opens the reply bar, that the reply is
 * stored on the server as a reply-type line quoting that line, and that after the reply is sent or
 * the bar is closed the send button sends plain lines again. Each test signs alice in, opens room
 * S1, has bob say a line over his socket, swipes its row with swipe and reads what the server
 * stored through StoreProbe.lastMessage. The main looper is paused, so every wait goes through
 * ChatJobs.waitFor.
 */
package app.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.net.Socket;
import java.time.Duration;

import app.net.UserPath;
import standin.StoreProbe;

/** A swipe to the left on bob's line starts a reply; the reply goes out quoting the line. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReplyJobTest {

    @Before
    public void setUp() throws Exception {
        ChatJobs.signIn();
    }

    /** A finger put down on the view and moved sideways by dx before it lifts. */
    static void swipe(View view, float dx) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        // Each step pairs a touch action with an index that sets both its time and its distance:
        // DOWN at 0, MOVE at 1, MOVE at 2, then UP at 2, so the finger lifts where the last move
        // left it.
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 1}, {MotionEvent.ACTION_MOVE, 2}, {MotionEvent.ACTION_UP, 2}}) {
            // All four events share down time t, so they form one gesture; event time is t plus 50
            // ms per index, and with dx of -120 the x values run center, center-60, center-120,
            // center-120.
            MotionEvent event = MotionEvent.obtain(t, t + step[1] * 50, step[0], x + dx * step[1] / 2, y, 0);
            view.dispatchTouchEvent(event);
            // The event came from the shared pool through obtain, so it goes back once the view
            // has handled it.
            event.recycle();
        }
    }

    @Test
    public void aSwipedLineIsRepliedTo() throws Exception {
        MsgListActivity room = ChatJobs.open("S1");
        try (Socket other = ChatJobs.bob()) {
            ChatJobs.say(other, "S1", "Is the door code still 4417?");
            // A negative dx moves the finger left, the direction that starts a reply; the row is
            // looked up by its swipe layout id and the line's text.
            swipe(ChatJobs.row(room, R.id.swiper_layout, "Is the door code still 4417?"), -120);
        }
        ChatJobs.waitFor("the reply bar", () -> room.replyLayout.isShown());
        assertTrue(room.replyText.getText().toString(), room.replyText.getText().toString().contains("Is the door code still 4417?"));

        UserPath.type(room.editText, "Yes, it is");
        room.sendButton.performClick();
        ChatJobs.waitFor("the reply on the server", () -> StoreProbe.lastMessage(ChatJobs.server, "S1").contains("Yes, it is"));
        String kept = StoreProbe.lastMessage(ChatJobs.server, "S1");
        // A reply is stored starting with the reply type and carries the quoted line's text along
        // with the answer.
        assertTrue(kept, kept.startsWith("wbml/reply") && kept.contains("Is the door code still 4417?"));
        assertEquals(View.GONE, room.replyLayout.getVisibility());
        assertEquals("", room.editText.getText().toString());

        // with the reply bar gone, the send button sends a plain line again
        ChatJobs.send(room, "See you there");
        ChatJobs.waitFor("the plain line on the server", () -> StoreProbe.lastMessage(ChatJobs.server, "S1").contains("See you there"));
        String plain = StoreProbe.lastMessage(ChatJobs.server, "S1");
        // A plain line has no reply prefix, and its text stands on a line of its own between
        // newlines.
        assertTrue(plain, !plain.startsWith("wbml/reply") && plain.contains("\nSee you there\n"));
    }

    /** The reply bar's close: the bar slides away, and what is typed then goes out as a plain line. */
    @Test
    public void aClosedReplyBarSendsAPlainLine() throws Exception {
        MsgListActivity room = ChatJobs.open("S1");
        try (Socket other = ChatJobs.bob()) {
            ChatJobs.say(other, "S1", "Lunch at noon?");
            swipe(ChatJobs.row(room, R.id.swiper_layout, "Lunch at noon?"), -120);
        }
        ChatJobs.waitFor("the reply bar", () -> room.replyLayout.isShown());

        room.findViewById(R.id.msg_reply_close).performClick();
        // the bar stays while it slides down
        assertTrue(room.replyLayout.isShown());
        ChatJobs.waitFor("the reply bar gone", () -> {
            // Advances the paused main looper 50 ms on each poll so the slide animation can run to
            // its end.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return room.replyLayout.getVisibility() == View.GONE;
        });

        ChatJobs.send(room, "Sounds good");
        ChatJobs.waitFor("the line on the server", () -> StoreProbe.lastMessage(ChatJobs.server, "S1").contains("Sounds good"));
        // A plain line is stored as the bare type, a newline, then the text.
        assertTrue(StoreProbe.lastMessage(ChatJobs.server, "S1").startsWith("wbml\nSounds good"));
    }
}
