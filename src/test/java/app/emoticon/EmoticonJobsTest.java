package app.emoticon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.CustomEmotAddActivity;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.CustomEmotMyListActivity;
import com.drabenia.android.brarinor.uclib.service.BrariNorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.ByteArrayInputStream;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import app.meldenia.ui.CustomEmoticonView;
import app.msg.ChatJobs;
import app.net.UserPath;
import standin.StandInServer;
import standin.StoreProbe;

/** The custom emoticon list and add screens. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EmoticonJobsTest {

    /** Alice signed in on the login screen. */
    static void signIn() throws Exception {
        ChatJobs.signIn();
    }

    /** The room the palette was last opened in. */
    static MsgListActivity chat;

    /** Room S1 opened from the chat tab, its emoticon palette opened by its button. */
    static MsgListActivity palette() throws Exception {
        chat = ChatJobs.open("S1");
        chat.findViewById(R.id.msg_emoticon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return chat;
    }

    /** The palette's tab of my own emoticons shows their page, whose add button opens the add screen. */
    static CustomEmotAddActivity addScreen() throws Exception {
        MsgListActivity chat = palette();
        chat.meldeniaSelector.groupAdapter.userEmoticonButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, chat.meldeniaSelector.mPager.getCurrentItem());
        return UserPath.tap(chat, UserPath.seen(((CustomEmoticonView) chat.meldeniaSelector.mPager.findViewWithTag(1)).addButtonContainer));
    }

    /** My custom emoticons: the add screen's title button opens them, and their title button asks the server for them. */
    static CustomEmotMyListActivity myList() throws Exception {
        CustomEmotAddActivity add = addScreen();
        CustomEmotMyListActivity list = UserPath.tap(add, add.getBinding().layoutCommTitle.findViewById(R.id.title_option_image));
        list.findViewById(R.id.title_option_image).performClick();
        return list;
    }

    /** My custom emoticon list shows the emoticons the server keeps for me. */
    @Test
    public void myListShowsServerEmoticons() throws Exception {
        signIn();
        CustomEmotMyListActivity list = myList();
        waitFor("the emoticon list", () -> list.adapter.getCount() == 1);
        assertEquals("smile", list.adapter.getItem(0).emoticonName);
    }

    /** Adding without a name or image sends nothing. */
    @Test
    public void addWithoutNameSendsNothing() throws Exception {
        signIn();
        CustomEmotAddActivity add = addScreen();
        add.getBinding().btnCustomEmoticonAdd.performClick();
        assertNull(add.mHttpConnection);
        add.getBinding().editCustomEmoticonName.setText("two words");
        add.getBinding().btnCustomEmoticonAdd.performClick();
        assertNull(add.mHttpConnection);
    }

    /** The crop frame is square (the picture's shorter side, 300), and the picture goes up at most 256 wide. */
    @Test
    public void squareCropUploadedResizedTo256() throws Exception {
        signIn();
        CustomEmotAddActivity add = EmoticonAddJobTest.addScreenWithImage();
        add.getBinding().editCustomEmoticonName.setText("square");
        add.getBinding().btnCustomEmoticonAdd.performClick();
        waitFor("the upload done", () -> EmoticonAddJobTest.shows(add.getWindow().getDecorView(), add.getString(R.string.cust_emot_upload_done)));
        byte[] sent = StoreProbe.emoticonImage(StandInServer.shared(), "alice", "square");
        assertEquals(256, ImageIO.read(new ByteArrayInputStream(sent)).getWidth());
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent;
            while ((intent = shadowOf(app()).getNextStartedService()) != null) {
                Robolectric.buildService(BrariNorService.class, intent).create().startCommand(0, 1);
            }
            Thread.sleep(50);
        }
    }
}
