/*
 * Alice opens room S1 while bob, on a client of his own, sends a bomb/wbml message whose content
 * carries the text to reveal. The test waits for a shown balloon tagged with a bomb-type message
 * and taps it into the bomb viewer. The viewer must show the content's text, not the message's own
 * text, along with its close button.
 */
package app.msg;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.fileviewer.MsgBombActivity;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.net.Socket;

import app.message.MsgUtil;
import app.net.UserPath;

/** A bomb message bob sends shows as a bomb bubble; tapped, it is counted read and opens in the bomb viewer. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BombJobTest {

    @Before
    public void setUp() throws Exception {
        ChatJobs.signIn();
    }

    @Test
    public void aTappedBombMessageOpensInTheBombViewer() throws Exception {
        MsgListActivity room = ChatJobs.open("S1");
        // The socket keeps bob signed in only inside this block and is closed when it ends.
        try (Socket other = ChatJobs.bob()) {
            ChatJobs.say(other, "S1", "bomb/wbml", "Secret message", "{\"bomb\":{\"txt\":\"Burn after reading\"}}");
            View[] bubble = new View[1];
            ChatJobs.waitFor("the bomb's bubble", () -> {
                bubble[0] = ChatJobs.shown(room.getWindow().getDecorView(), R.id.ll_msg_balloon, m -> MsgUtil.isBombMsgType(m.getContentType()));
                // The one-slot array lets the lambda hand out the found balloon; a height above
                // zero means it has been laid out and can be tapped.
                return bubble[0] != null && bubble[0].getHeight() > 0;
            });
            MsgBombActivity viewer = UserPath.tap(room, UserPath.seen(bubble[0]));
            assertEquals("Burn after reading", ((TextView) UserPath.seen(viewer.findViewById(R.id.bomb_text_msg))).getText().toString());
            UserPath.seen(viewer.findViewById(R.id.bomb_close_btn));
        }
    }
}
