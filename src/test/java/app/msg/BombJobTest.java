package app.msg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.fileviewer.MsgBombActivity;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.net.Socket;

import app.message.MsgUtil;

/** J31: a bomb message bob sends opens, once tapped and counted read, in the bomb viewer. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BombJobTest {

    @Before
    public void setUp() throws Exception {
        ChatJobs.signIn();
    }

    private static MsgData bomb(MsgListActivity room) {
        for (MsgData m : room.msgList) {
            if (MsgUtil.isBombMsgType(m.getContentType())) {
                return m;
            }
        }
        return null;
    }

    @Test
    public void aTappedBombMessageOpensInTheBombViewer() throws Exception {
        MsgListActivity room = ChatJobs.open("S1");
        try (Socket other = ChatJobs.bob()) {
            ChatJobs.say(other, "S1", "bomb/wbml", "Secret message", "{\"bomb\":{\"txt\":\"Burn after reading\"}}");
            ChatJobs.waitFor("the bomb message", () -> bomb(room) != null);
        }
        room.requestBombMsgReadCheck(bomb(room).getMsgSeq());
        ChatJobs.waitFor("the bomb viewer", () -> shadowOf(room).peekNextStartedActivity() != null);
        Intent opened = shadowOf(room).getNextStartedActivity();
        assertEquals(MsgBombActivity.class.getName(), opened.getComponent().getClassName());
        MsgBombActivity viewer = Robolectric.buildActivity(MsgBombActivity.class, opened).setup().get();
        assertEquals("Burn after reading", ((TextView) viewer.findViewById(R.id.bomb_text_msg)).getText().toString());
    }
}
