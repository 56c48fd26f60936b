package app.buddy;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.drabenia.android.brarinor.uc3.buddy.BuddyListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.buddy.profile.ProfileInfoDialog;
import app.buddy3.BuddyManager;
import app.file.share.BrariNorUCNavi;

/** J16: a buddy's profile popup, opened from the buddy list, shows the buddy. */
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
}
