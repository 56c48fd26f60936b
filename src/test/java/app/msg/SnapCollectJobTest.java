/*
 * Checks that an image message sent from a second user's connection shows in room S1 as a snap
 * view by the sender's profile, and that tapping that view opens the snap collection screen
 * holding one item. Each test first signs in; the test then builds a real PNG, sends it
 * Base64-encoded inside the message's JSON content, finds the message row, waits for the snap view
 * to be laid out, taps it, and steps the paused main looper forward until the collection is
 * filled.
 */
package app.msg;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.msg.snapchat.MsgSnapCollectActivity;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.ByteArrayOutputStream;
import java.net.Socket;
import java.time.Duration;
import java.util.Base64;

import app.net.UserPath;

/** A snap line bob sends shows its image by his profile; a tap on it opens his snaps, collected. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SnapCollectJobTest {

    @Before
    public void setUp() throws Exception {
        ChatJobs.signIn();
    }

    @Test
    public void aTappedSnapOpensTheSnapCollection() throws Exception {
        MsgListActivity room = ChatJobs.open("S1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 120 by 80 bitmap compressed as PNG gives real image bytes for the message's img field;
        // PNG is lossless, so the quality value of 100 has no effect.
        Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The second user's socket closes only after the tap and the wait, so that user's
        // connection stays open while the snap is shown and collected.
        try (Socket other = ChatJobs.bob()) {
            // The content's ct array holds one entry with one img, which is why the collection
            // below expects exactly one item.
            ChatJobs.say(other, "S1", "wbml/snap", "Look at this", "{\"ct\":[{\"img\":\"" + Base64.getEncoder().encodeToString(png.toByteArray()) + "\"}]}");
            View item = ChatJobs.row(room, R.id.message_text, "Look at this");
            // The row lookup returns the message's text view; climbing until the parent is the
            // ListView yields the whole row, from which the snap layout, not a child of the text
            // view, can be found.
            while (!(item.getParent() instanceof ListView)) {
                item = (View) item.getParent();
            }
            View snap = item.findViewById(R.id.msg_recv_snap_layout);
            // A height above zero means the snap view has been laid out, not just attached.
            ChatJobs.waitFor("the snap by bob's profile", () -> snap.isShown() && snap.getHeight() > 0);
            MsgSnapCollectActivity snaps = UserPath.tap(room, snap);
            // the screen collects the snaps 20 ms after its window is attached: the wait lets that time pass
            ChatJobs.waitFor("bob's snap collected", () -> {
                // Each poll advances the paused looper's clock 20 ms; a plain idle never moves
                // time, so a delayed post would never run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                return snaps.snapItems != null && snaps.snapItems.size() == 1;
            });
        }
    }
}
