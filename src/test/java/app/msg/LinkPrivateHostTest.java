package app.msg;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.msg.ui.WebPreviewAdapter;
import app.webinfo.WebInfoManager;

/** The link card's private-host rule, in a JVM of its own so the room holds no earlier link's card. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LinkPrivateHostTest {

    private final LinkPreviewJobTest chat = new LinkPreviewJobTest();

    @Before
    public void setUp() throws Exception {
        chat.setUp();
    }

    @After
    public void tearDown() {
        chat.tearDown();
    }

    /** The same page on the stand-in's own loopback address gets no card: private hosts are not fetched. */
    @Test
    public void aLinkToAPrivateHostGetsNoCard() throws Exception {
        String url = "http://" + ChatJobs.server.host() + ":" + ChatJobs.server.ports().http() + "/preview";
        String text = "Look: <a href=\"" + url + "\">our page</a>";
        View root = LinkPreviewJobTest.send(text);
        ChatJobs.waitFor("the link's fetch to end", () -> LinkPreviewJobTest.row(root, text) != null && LinkPreviewJobTest.find(LinkPreviewJobTest.row(root, text), ViewPager.class).getAdapter() != null
                && !WebInfoManager.getInstance().pendingRequests.containsKey(url));
        ViewPager pager = LinkPreviewJobTest.find(LinkPreviewJobTest.row(root, text), ViewPager.class);
        assertNull(((WebPreviewAdapter) pager.getAdapter()).getWebInfo(0));
        assertFalse(pager.isShown());
    }
}
