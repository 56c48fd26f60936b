package app.buddy;

import static org.junit.Assert.assertTrue;

import com.drabenia.android.brarinor.uc3.buddy.BuddyListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.buddy3.BuddyManager;

/** J11: the buddy list tab shows the server's groups, favourites and buddies. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BuddyListJobTest {
    BuddyListActivity screen;

    @Before
    public void setUp() throws Exception {
        BuddyJobs.signIn();
        screen = Robolectric.buildActivity(BuddyListActivity.class).setup().get();
        BuddyJobs.waitFor("rows", () -> shown().contains("Work\n"));
    }

    String shown() {
        return BuddyJobs.shown(screen);
    }

    @Test
    public void listShowsGroupsAndBuddies() {
        String shown = shown();
        assertTrue(shown, shown.contains("Friends") && shown.contains("bob"));
    }
}
