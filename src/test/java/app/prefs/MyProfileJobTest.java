package app.prefs;

import static org.junit.Assert.assertEquals;

import com.drabenia.android.brarinor.uc3.profile.MyProfileNickEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import standin.StandInServer;
import standin.StoreProbe;
import app.net.NetJobs;

/** J17: a nickname typed on the profile edit screen is saved on the server and kept as the user's own. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MyProfileJobTest {

    @Test
    public void nickSavedOnServer() throws Exception {
        NetJobs.start();
        assertEquals(100, NetJobs.login("alice", "alice123"));
        MyProfileNickEditActivity screen = Robolectric.buildActivity(MyProfileNickEditActivity.class).setup().get();
        screen.nickEditText.setText("Wonder Alice");
        screen.saveButton.performClick();
        NetJobs.waitFor("the reply", screen::isFinishing);
        assertEquals("Wonder Alice", StoreProbe.nick(StandInServer.shared(), "alice"));
        assertEquals("Wonder Alice", LoginUtils.getBrariNorUser(NetJobs.app()).mNickName);
    }
}
