package app.emoticon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drabenia.android.brarinor.uclib.extchar.emoticon.CustomEmotAddActivity;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.CustomEmotMyListActivity;
import com.drabenia.android.brarinor.uclib.service.BrariNorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.function.BooleanSupplier;

import app.config.ApiConfig;
import app.file.share.BrariNorUCNavi;
import app.net.BrariNorNetHandler;
import app.net.LoginManager;
import emoticon.CustomEmoticonManager;
import standin.StandInServer;

/** J41: the custom emoticon list and add screens. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EmoticonJobsTest {

    /** Signs in once: each test class runs in its own JVM, and a second login in one JVM waits on the first one's reconnect. */
    static void signIn() throws Exception {
        StandInServer server = StandInServer.shared();
        server.reset();
        server.setUpgrade("N");
        ApiConfig.HOST_ADDRESS_TEST = server.host();
        ApiConfig.WEB_ADDRESS_TEST = "http://" + server.host() + ":" + server.ports().http();
        if (BrariNorNetHandler.instance != null) BrariNorNetHandler.instance.disconnect();
        BrariNorNetHandler.instance = null;
        LoginManager.instance = null;
        CustomEmoticonManager.instance = null;
        BrariNorService.protocolReceiver = null;
        BrariNorService.networkStateReceiver = null;
        int[] result = {0};
        LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                result[0] = intent.getIntExtra("RESULT_CODE", -1);
            }
        }, new IntentFilter("com.drabenia.android.brarinor.uc.action.LOGIN_COMPLETE"));
        BrariNorUCNavi.startBrariNorServiceMemberId(app(), "alice", "alice123", true);
        waitFor("login", () -> result[0] != 0);
        assertEquals(100, result[0]);
    }

    /** J41: my custom emoticon list shows the emoticons the server keeps for me. */
    @Test
    public void myListShowsServerEmoticons() throws Exception {
        signIn();
        BrariNorUCNavi.requestCustomEmoticonList(app(), true);
        waitFor("the emoticon list", () -> CustomEmoticonManager.getInstance(app()).isExistCustomEmoticonName("smile"));
        CustomEmotMyListActivity list = Robolectric.buildActivity(CustomEmotMyListActivity.class).setup().get();
        assertEquals(1, list.adapter.getCount());
    }

    /** J41 rule: adding without a name or image sends nothing. */
    @Test
    public void addWithoutNameSendsNothing() {
        CustomEmotAddActivity add = Robolectric.buildActivity(CustomEmotAddActivity.class).setup().get();
        add.getBinding().btnCustomEmoticonAdd.performClick();
        assertNull(add.mHttpConnection);
        add.getBinding().editCustomEmoticonName.setText("two words");
        add.getBinding().btnCustomEmoticonAdd.performClick();
        assertNull(add.mHttpConnection);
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
