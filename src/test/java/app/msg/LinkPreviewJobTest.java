package app.msg;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;
import com.drabenia.android.brarinor.uc3.msg.view.SpannableTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.buddy3.BuddyManager;
import app.net.NetJobs;
import app.net.UserPath;
import app.webinfo.WebInfoManager;

/**
 * A link in a chat message shows a card with the linked page's title and image. The message carries the
 * link as a link tag, the form the chat row turns into a link (plain addresses stay text). The page is on a
 * public address (203.0.113.7, RFC 5737's documentation range), which the app's private-host
 * check lets through; the device reaches it through an HTTP proxy, and the proxy is the stand-in's
 * web server, which serves the page from its path.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LinkPreviewJobTest {

    @Before
    public void setUp() throws Exception {
        ChatJobs.signIn();
        NetJobs.forget(WebInfoManager.class);
        System.setProperty("http.proxyHost", ChatJobs.server.host());
        System.setProperty("http.proxyPort", String.valueOf(ChatJobs.server.ports().http()));
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** The shown row of the message with this text: the layout that holds its text and its link's card. */
    static ViewGroup row(View v, String text) {
        if (v instanceof SpannableTextView && v.getTag() instanceof MsgData && text.equals(((MsgData) v.getTag()).getMessage())) {
            return (ViewGroup) v.getParent();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ViewGroup found = row(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of this type in v, or null. */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Alice's text sent in her room with bob, once the server has echoed it. */
    static View send(String text) throws Exception {
        ChatJobs.waitFor("bob in the buddy list",
                () -> BuddyManager.getInstance(ChatJobs.app()).getBuddyByID("bob@drabenia.com") != null);
        MsgListActivity room = ChatJobs.open("S1");
        UserPath.type(room.editText, text);
        room.sendButton.performClick();
        ChatJobs.waitFor("the server's echo", () -> room.msgList.stream().anyMatch(m -> text.equals(m.getMessage()) && m.getMsgSeq() > 0));
        return room.getWindow().getDecorView();
    }

    @Test
    public void aLinkInAMessageShowsThePagesCard() throws Exception {
        String text = "Look: <a href=\"http://203.0.113.7/preview\">our page</a>";
        View root = send(text);
        ChatJobs.waitFor("the link's card", () -> {
            View title = row(root, text) == null ? null : row(root, text).findViewById(R.id.textview_web_preview_title);
            return title != null && title.isShown() && title.getHeight() > 0 && "Preview page".equals(((TextView) title).getText().toString());
        });
        View image = row(root, text).findViewById(R.id.imageview_web_preview);
        assertTrue(image.isShown() && image.getHeight() > 0);
    }
}
