package app.buddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.drabenia.android.brarinor.uc3.buddy.BuddyListActivity;
import com.drabenia.android.brarinor.uc3.profile.ProfileChangeCommentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.buddy.profile.ProfileInfoDialog;
import app.buddy3.BuddyManager;
import app.file.share.BrariNorUCNavi;
import app.prefs.SettingsManager;
import standin.StandInServer;
import standin.StoreProbe;

/** J16: a buddy's profile popup, opened from the buddy list, shows the buddy; an alias set from it is kept and listed. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BuddyProfileJobTest {

    @Test
    public void profilePopupShowsTheBuddy() throws Exception {
        BuddyJobs.signIn();
        BuddyListActivity list = Robolectric.buildActivity(BuddyListActivity.class).setup().get();
        BrariNorUCNavi.gotoBuddyProfile(list, null, 1, BuddyManager.getInstance(list).getBuddyByID("bob@drabenia.com"));
        BuddyJobs.waitFor("the popup", () -> ProfileInfoDialog.getInstance() != null && ProfileInfoDialog.getInstance().getView() != null);
        View popup = ProfileInfoDialog.getInstance().getView();
        assertTrue(BuddyJobs.texts(popup).contains("Bob Lee"));
    }

    @Test
    public void aliasSetFromTheProfileIsSavedAndListed() throws Exception {
        StandInServer server = BuddyJobs.signIn();
        // the list's second line shows each buddy's alias (comment)
        SettingsManager.getInstance(BuddyJobs.app()).setPrefFriendListViewTextMode(BuddyJobs.app(), 4);
        BuddyListActivity list = Robolectric.buildActivity(BuddyListActivity.class).setup().get();
        BrariNorUCNavi.gotoBuddyProfile(list, null, 1, BuddyManager.getInstance(list).getBuddyByID("bob@drabenia.com"));
        BuddyJobs.waitFor("the popup", () -> ProfileInfoDialog.getInstance() != null && ProfileInfoDialog.getInstance().getView() != null);
        ProfileInfoDialog.getInstance().commentText.performClick();
        ProfileChangeCommentActivity edit = Robolectric.buildActivity(ProfileChangeCommentActivity.class,
                shadowOf(BuddyJobs.app()).getNextStartedActivity()).setup().get();
        edit.commentEditText.setText("Bobby");
        edit.saveButton.performClick();
        BuddyJobs.waitFor("the saved alias", edit::isFinishing);
        assertEquals("Bobby", StoreProbe.alias(server, "alice", "bob"));
        assertTrue(BuddyJobs.shown(list).contains("Bobby"));
    }
}
