package app.buddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.uc3.buddy.BuddyListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import app.buddy.profile.ProfileInfoDialog;
import app.buddy3.BuddyManager;
import app.net.UserPath;
import standin.StandInServer;
import standin.StoreProbe;

/** The user dave asks alice to be a buddy; the server's push brings the request to her buddy tab, and she accepts or refuses it in its profile popup. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BuddyRequestJobTest {
    StandInServer server;
    BuddyListActivity list;

    /** Dave's request, shown in alice's buddy list, opened in its profile popup. */
    ProfileInfoDialog openRequest() throws Exception {
        list = BuddyJobs.signIn();
        server = BuddyJobs.server;
        BuddyJobs.ask("dave", "dave123", "alice");
        BuddyJobs.waitFor("the request in the list", () -> BuddyJobs.shown(list).contains("Dave Choi"));
        Buddy dave = BuddyManager.getInstance(list).getBuddyByID("dave@drabenia.com");
        assertTrue(dave.isRequest());
        return BuddyProfileJobTest.popup(list, "Dave Choi");
    }

    @Test
    public void aliceAcceptsTheRequest() throws Exception {
        UserPath.seen(openRequest().acceptButton).performClick();
        // alice has two groups: the app asks which one
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Buddy dave = BuddyManager.getInstance(list).getBuddyByID("dave@drabenia.com");
        BuddyJobs.waitFor("the accepted buddy", () -> !dave.isRequest() && BuddyManager.getInstance(list).getRequestBuddyGroup() == null);
        assertEquals('L', StoreProbe.flag(server, "alice", "dave"));
        assertTrue(BuddyJobs.shown(list).contains("Dave Choi"));
    }

    @Test
    public void aliceRefusesTheRequest() throws Exception {
        UserPath.seen(openRequest().rejectButton).performClick();
        BuddyJobs.waitFor("the request gone", () -> !BuddyJobs.shown(list).contains("Dave Choi"));
        assertEquals('-', StoreProbe.flag(server, "alice", "dave"));
    }
}
